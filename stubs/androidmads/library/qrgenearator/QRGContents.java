// Stand-in for the QR generator library's QRGContents, which no registry reached here serves:
// only the content type that MainActivity uses.
package androidmads.library.qrgenearator;

public final class QRGContents {

    public static final class Type {
        /** Plain text, encoded as it is given. */
        public static final String TEXT = "TEXT_TYPE";
    }
}
