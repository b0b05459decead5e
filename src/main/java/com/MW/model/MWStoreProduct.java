/*
 * Plain mutable holder for one product. Each setter stores its argument unchanged, and each getter
 * returns it, null until set.
 */
package com.MW.model;

/**
 * One product of the store or of the user's collection. All values, price and
 * quantity included, are kept as text.
 */
public class MWStoreProduct {

	private String productName;
	private String productDescription;
	/**
	 * Price and quantity are strings, so any arithmetic needs parsing first; "2" times "3.50" only
	 * works after conversion, and text such as "" or "abc" is accepted here without error.
	 */
	private String productPrice;
	private String productQuantity;
	private String productImage;
	/**
	 * productId and coll_Id are separate text fields, and neither setter checks the other or
	 * requires a value.
	 */
	private String productId;
	/**
	 * The status is free text; no set of allowed values is enforced here.
	 */
	private String productStatus;
	private String coll_Id;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public String getProductQuantity() {
		return productQuantity;
	}

	public void setProductQuantity(String productQuantity) {
		this.productQuantity = productQuantity;
	}

	public String getProductImage() {
		return productImage;
	}

	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductStatus() {
		return productStatus;
	}

	public void setProductStatus(String productStatus) {
		this.productStatus = productStatus;
	}

	public String getColl_Id() {
		return coll_Id;
	}

	public void setColl_Id(String coll_Id) {
		this.coll_Id = coll_Id;
	}
}
