/*
 * Payment request model built from a string map. The SRoleInfo constructor reads the role fields
 * first, then this one parses the product fields. getPropertys adds the product fields on top of
 * the role map, so a single map carries both. toString prints that combined map.
 */
package com.s.plugin.platform.entity;

import java.util.Map;

/**
 * 支付信息
 */
public final class SPayInfo extends SRoleInfo {

    // 产品类型
    public static final int PRODUCT_DEFAULT = 0; //默认
    public static final int PRODUCT_MONTH = 1; //月卡
    public static final int PRODUCT_WEEK = 2; //周卡
    public static final int PRODUCT_QUARTER = 3; //季度
    public static final int PRODUCT_YEAR = 4; //年
    public static final int PRODUCT_TERMLESS = 5; //无期限
    public static final int PRODUCT_OTHER = 6; //其他

    public String productId; //产品编号
    public String productName; //产品名称
    public String productDesc; //产品描述
    public float productPrice; //产品金额
    public int productCount; //产品数量
    public int productType; //产品类型，如(1月卡，2周卡)
    public int coinRate; //游戏币比率，如(1:10<游戏币>)
    public String coinName; //游戏币名称，如(钻石)
    public String extendInfo; //拓展信息

    /**
     * productPrice, productCount, productType and coinRate must be present and numeric, or parsing
     * throws; the string fields simply stay null when missing.
     */
    public SPayInfo(Map<String, String> propertys) {
        super(propertys);
        productId = propertys.get("productId");
        productName = propertys.get("productName");
        productDesc = propertys.get("productDesc");
        productPrice = Float.parseFloat(propertys.get("productPrice"));
        productCount = Integer.parseInt(propertys.get("productCount"));
        productType = Integer.parseInt(propertys.get("productType"));
        coinRate = Integer.parseInt(propertys.get("coinRate"));
        coinName = propertys.get("coinName");
        extendInfo = propertys.get("extendInfo");
    }

    @Override
    public Map<String, String> getPropertys() {
        Map<String, String> propertys = super.getPropertys();
        propertys.put("productId", productId);
        propertys.put("productName", productName);
        propertys.put("productDesc", productDesc);
        // Numbers go through Java string conversion, so a price read from "6" is written back as
        // "6.0".
        propertys.put("productPrice", "" + productPrice);
        propertys.put("productCount", "" + productCount);
        propertys.put("productType", "" + productType);
        propertys.put("coinRate", "" + coinRate);
        propertys.put("coinName", coinName);
        propertys.put("extendInfo", extendInfo);
        return propertys;
    }

    @Override
    public String toString() {
        return getPropertys().toString();
    }
}
