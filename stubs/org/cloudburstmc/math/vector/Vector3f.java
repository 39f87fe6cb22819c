// Stand-in for the CloudburstMC math library's Vector3f, which no registry here serves:
// only the members that the project and the protocol package call.
package org.cloudburstmc.math.vector;

public final class Vector3f {
    private final float x;
    private final float y;
    private final float z;

    private Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vector3f from(float x, float y, float z) {
        return new Vector3f(x, y, z);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }
}
