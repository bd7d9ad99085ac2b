/*
 * Holds the numeric code and message of one server error, filled in for each Errors entry by
 * DownloadUtils.Parser.parseResponse.
 */
package core.communication;

import java.io.Serializable;

public class ResponseError implements Serializable {

	private int errorCode;
	private String errorMessage;

	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	// The parameter name is not stored.
	public void setParameterName(String parameterName) {
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
}
