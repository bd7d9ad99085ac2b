package core.communication;

import java.io.Serializable;

/**
 * Data part of a server response, carried by a BaseResponse.
 */
public class ResponseBody implements Serializable {
}
