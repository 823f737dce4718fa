// Stand-in for AndroidAutoSize 1.2 (me.jessyan.autosize.unit.UnitsManager): keeps the chosen
// subunit.
package me.jessyan.autosize.unit;

/**
 * Holds the chosen subunit; unlike AndroidAutoSize, which rejects null, this stub stores null
 * without any check.
 */
public class UnitsManager {

    private Subunits supportSubunits = Subunits.NONE;

    public UnitsManager setSupportSubunits(Subunits supportSubunits) {
        this.supportSubunits = supportSubunits;
        return this;
    }

    public Subunits getSupportSubunits() {
        return supportSubunits;
    }
}
