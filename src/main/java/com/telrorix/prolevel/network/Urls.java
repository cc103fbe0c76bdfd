package com.telrorix.prolevel.network;

/**
 * APi Call Url
 */

public class Urls {
    
    public static final String BASE_URL = "http://api.sample-host.example/";

}
