/*
 * Declares a source of ZXing Reader instances, their class and copies.
 */
package reader;

import com.google.zxing.Reader;

public interface ReaderSource {

	public Reader[] getReaders();

	public Class<?> getReaderClass();

	public ReaderSource copy();
}
