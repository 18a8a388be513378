/*
 * Share error whose code is fixed at -241 when constructed.
 */
package cn.cyroza.staff.share.exception;

public class UnSupportedException extends  ShareException{
      public UnSupportedException(String msg){
          super(msg);
          setErrorCode(-241);
      }
}
