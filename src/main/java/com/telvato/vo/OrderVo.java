package com.telvato.vo;

/**
 * 订单信息, 支付回调时返回给游戏
 */
public class OrderVo {
	private String orderId;
	private String itemId;
	private float orderAmount;
	private int diamondBeforePay;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setOrderAmount(float orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setDiamondBeforePay(int diamondBeforePay) {
		this.diamondBeforePay = diamondBeforePay;
	}
}
