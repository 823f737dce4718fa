/*
 * Maps shape kinds to integer codes and back; fromCode returns null for any code other than 0 or
 * 1, so fromCode(2) yields null.
 */
package unnamed;

public enum ShapeType {
    Circle(0), Polygon(1);
    public final int code;
    ShapeType(int code) {
        this.code = code;
    }
    public int getCode() {
        return code;
    }
    public static ShapeType fromCode(int code) {
        switch (code) {
            case 0: {
                return Circle;
            }
            case 1: {
                return Polygon;
            }
            default: {
                return null;
            }
        }
    }
}
