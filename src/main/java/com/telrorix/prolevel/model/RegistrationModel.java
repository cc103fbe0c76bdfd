package com.telrorix.prolevel.model;

/**
 * Request body of APIService.register. No screen fills it yet.
 */
public class RegistrationModel {
}
