package exceptions;

/**
 * Base of the SDK's exceptions. Unchecked, and serializable so it can travel in a result Bundle
 * under "exception".
 */
public class SerializableException extends RuntimeException {
    public SerializableException() {
        super();
    }

    public SerializableException(String message) {
        super(message);
    }
}
