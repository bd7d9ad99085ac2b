/*
 * Unchecked SDK exception whose message is the parser's error text.
 */
package exceptions;

public class ParserException extends SerializableException {
    public ParserException(String message) {
        super(message);
    }
}
