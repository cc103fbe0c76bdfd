package com.telrorix.prolevel.model;

/**
 * Request body of APIService.offlineAddMoney. No screen fills it yet.
 */
public class OfflineAmountAddModel {
}
