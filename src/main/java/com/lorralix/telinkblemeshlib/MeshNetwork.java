/*
 * Holds a mesh network's name and password as an immutable pair. Two networks are equal only when
 * both the name and the password match, so a network can be compared with the factory network or
 * used as a map key.
 */
package com.lorralix.telinkblemeshlib;

import java.util.Objects;

/** A mesh network: the name its nodes advertise and the password they check at login. */
public class MeshNetwork {

    /** The network that unprovisioned (factory default) devices belong to. */
    public static final MeshNetwork factory = new MeshNetwork("out_of_mesh", "123");

    private final String name;
    private final String password;

    public MeshNetwork(String name, String password) {
        this.name = name;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MeshNetwork)) return false;
        MeshNetwork that = (MeshNetwork) o;
        // Objects.equals lets a null name or password match another null.
        return Objects.equals(name, that.name) && Objects.equals(password, that.password);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, password);
    }

    @Override
    public String toString() {
        // Leaves the password out of the text.
        return "MeshNetwork{" + name + "}";
    }
}
