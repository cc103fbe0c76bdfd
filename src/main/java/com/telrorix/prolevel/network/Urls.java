/*
 * Holds the base URL; its trailing slash lets relative paths append.
 */
package com.telrorix.prolevel.network;

/**
 * APi Call Url
 */

public class Urls {
    
    public static final String BASE_URL = "https://api.sample-host.example/";

}
