/*
 * Holds a packet's integer type and its payload bytes in two final fields.
 */
package app.packet;

public final class Packet {
    public final int type;
    public final byte[] payload;

    public Packet(int type, byte[] payload) {
        this.type = type;
        this.payload = payload;
    }
}
