// Stand-in for the CloudburstMC math library's Vector3i, which no registry here serves:
// the protocol package's EntityDataTypes names the class, and nothing calls a member of it.
package org.cloudburstmc.math.vector;

public final class Vector3i {
}
