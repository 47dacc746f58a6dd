/*
 * Role model parsed from a string map and turned back into one by getPropertys, which SPayInfo
 * extends with its own keys; toString prints that map.
 */
package com.s.plugin.platform.entity;

import com.s.core.c.EntityBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 角色信息
 */
public class SRoleInfo extends EntityBase {

    public String roleId; //角色编号
    public String roleName; //角色名称
    public int roleLevel; //角色等级
    public int roleVipLevel; //角色 VIP 等级
    public String zoneId; //区服编号
    public String zoneName; //区服名称
    public float balance; //角色余额

    public boolean isNewRole; //是否新角色: true新角色，false旧角色
    public String partyName; //公会名称

    public SRoleInfo(Map<String, String> propertys) {
        super(propertys);
        roleId = propertys.get("roleId");
        roleName = propertys.get("roleName");
        // roleLevel, roleVipLevel and balance must be present and numeric or the constructor
        // throws; the string fields may be null.
        roleLevel = Integer.parseInt(propertys.get("roleLevel"));
        roleVipLevel = Integer.parseInt(propertys.get("roleVipLevel"));
        zoneId = propertys.get("zoneId");
        zoneName = propertys.get("zoneName");
        balance = Float.parseFloat(propertys.get("balance"));
        // isNewRole is optional: missing leaves false, "1" gives true, and any other integer gives
        // false.
        if (propertys.get("isNewRole") != null) {
            isNewRole = Integer.parseInt(propertys.get("isNewRole")) == 1;
        }
        partyName = propertys.get("partyName");
    }

    @Override
    public String toString() {
        return getPropertys().toString();
    }

    public Map<String, String> getPropertys() {
        Map<String, String> propertys = new HashMap<String, String>();
        propertys.put("roleId", roleId);
        propertys.put("roleName", roleName);
        propertys.put("roleLevel", "" + roleLevel);
        propertys.put("roleVipLevel", "" + roleVipLevel);
        propertys.put("zoneId", zoneId);
        propertys.put("zoneName", zoneName);
        propertys.put("balance", "" + balance);
        // Written by string conversion as "true" or "false".
        propertys.put("isNewRole", "" + isNewRole);
        propertys.put("partyName", partyName);
        return propertys;
    }
}
