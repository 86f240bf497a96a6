/*
 * Names the two directions of a codec: decoding and encoding.
 */
package unnamed;

public enum CodecMode {
    Decode, Encode;
}
