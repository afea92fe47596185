/*
 * Checked exception whose message is a String.format pattern filled with the trailing arguments.
 */
package tj.zl.op.os.df;

/**
 * 网络异常
 */
public class NetworkException extends Exception{
	
	public NetworkException(String message, Object ... content){
		super(String.format(message, content));
	}
}
