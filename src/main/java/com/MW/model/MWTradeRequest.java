/*
 * Plain mutable holder for one trade request. Each getter returns exactly what its setter stored,
 * and every field is null until set.
 */
package com.MW.model;

/**
 * One trade request of the user. All values are text.
 */
public class MWTradeRequest {

	private String productName;
	private String requested_prod_username;
	/**
	 * The request id is text and is not checked for format, presence or uniqueness.
	 */
	private String trade_request_id;
	/**
	 * Holds whatever image reference the caller gives; nothing is loaded or checked here.
	 */
	private String productImage;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getRequested_prod_username() {
		return requested_prod_username;
	}

	public void setRequested_prod_username(String requested_prod_username) {
		this.requested_prod_username = requested_prod_username;
	}

	public String getTrade_request_id() {
		return trade_request_id;
	}

	public void setTrade_request_id(String trade_request_id) {
		this.trade_request_id = trade_request_id;
	}

	public String getProductImage() {
		return productImage;
	}

	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}
}
