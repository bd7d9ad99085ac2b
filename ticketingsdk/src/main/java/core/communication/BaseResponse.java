package core.communication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A parsed server response: its Success flag, its Errors and the body a parser made of its data.
 */
public class BaseResponse implements Serializable {
    private boolean success;
    private final List<ResponseError> errors = new ArrayList<>();
    private ResponseBody body;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void addError(ResponseError error) {
        errors.add(error);
    }

    /** The first error; an unsuccessful response without Errors reads as error 0. */
    public ResponseError getError() {
        return errors.isEmpty() ? new ResponseError() : errors.get(0);
    }

    public void setBody(ResponseBody body) {
        this.body = body;
    }

    public ResponseBody getData() {
        return body;
    }
}
