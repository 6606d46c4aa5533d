/*
 * Carries a failure message, an optional underlying throwable and an optional Response from the
 * request layer. A message given as a string gets a fresh Throwable built from it. A given
 * throwable instead becomes the message as its full printed stack trace. printStackTrace prints
 * that held throwable rather than this exception's own trace.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest.exception;

import com.org.besth.kukithirdlibs.netcenter.netrequest.response.Response;

import java.io.PrintWriter;
import java.io.StringWriter;

public class KukiHttpException extends Exception {
	private static final long serialVersionUID = 1L;
	private Throwable e;
	private String errorMsg;
	private Response<?> response;
	
	public KukiHttpException(){
		this("KukiHttpException");
	}
	
	public KukiHttpException(String exception){
		super();
		this.errorMsg = exception;
		e = new Throwable(errorMsg);
	}
	
	public KukiHttpException(Throwable e){
		super();
		StringWriter err = new StringWriter();
		e.printStackTrace(new PrintWriter(err));
		errorMsg = err.toString();
		this.e = e;
	}
	
	public void setErrorMsg(String exception){
		this.errorMsg = exception;
		e = new Throwable(errorMsg);
	}
	
	public void setErrorException(Throwable e){
		StringWriter err = new StringWriter();
		e.printStackTrace(new PrintWriter(err));
		errorMsg = err.toString();
		this.e = e;
	}
	
	public void setResponse(Response<?> response){
		this.response = response;
	}
	
	public Response<?> getResponse(){
		return this.response;
	}
	
	public String getErrorMsg(){
		return this.errorMsg;
	}
	@Override
	public void printStackTrace() {
		this.e.printStackTrace();
	}
}
