package com.evledor.baselibrary.http.exception;

//"其它错误"
public class OtherException extends Exception {

}
