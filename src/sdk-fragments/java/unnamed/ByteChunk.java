package unnamed;

public class ByteChunk {
  /**
   * The bytes that make up this chunk.
   */
  public byte[] data;

  /**
   * Nothing here ties limit or offset to the length of data, so callers keep them consistent.
   */
  public int limit;

  public long offset;
}
