package com.app.core.bean;

import com.s.core.entity.SHttpEntityBase;

/**
 * 网关应答，即SHttpEntityBase
 */
public class ResponseBean extends SHttpEntityBase {

    public ResponseBean(String response) {
        super(response);
    }
}
