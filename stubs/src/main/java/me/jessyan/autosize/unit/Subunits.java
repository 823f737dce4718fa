// Stand-in for AndroidAutoSize 1.2 (me.jessyan.autosize.unit.Subunits): the subunits to adapt.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, PT, IN, MM
}
