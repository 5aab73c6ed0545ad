package com.melvato.lawyer.service;

/**
 * 
 * ClassName: BaseService <br/>
 * 
 */
public class BaseService {

}
