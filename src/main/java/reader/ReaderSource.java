package reader;

import esptouch.ReaderEntry;

/**
 * Supplies reader entries and their class; copy returns another source.
 */
public interface ReaderSource {

	public ReaderEntry[] getReaders();

	public Class<?> getReaderClass();

	public ReaderSource copy();
}
