/*
 * Checked exception carrying a numeric error code; its message is a String.format pattern filled
 * with the trailing arguments.
 */
package tj.zl.op.os.df;

/**
 * errorCode 的异常
 */
public class ErrorCodeException extends Exception{
	
	private int errCode;
	
	public ErrorCodeException(int errCode, String message, Object ... content){
		super(String.format(message, content));
		this.errCode = errCode;
	}
	
	public int getErrCode(){
		return errCode;
	}
}
