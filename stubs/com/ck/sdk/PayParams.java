// Stand-in for the CK channel SDK (billing, sign-in and ads; not rebuilt here):
// the order that the game hands to CKPay.
package com.ck.sdk;

public class PayParams {

	private String productId;
	private int price;
	private String productName;
	private String productDesc;
	private int buyNum;

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	@Override
	public String toString() {
		return "productId=" + productId + " name=" + productName + " desc=" + productDesc
				+ " price=" + price + " buyNum=" + buyNum;
	}
}
