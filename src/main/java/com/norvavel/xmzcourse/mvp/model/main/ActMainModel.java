/*
 * Empty model that satisfies InvitationContract.Model; Dagger can build it through the @Inject
 * constructor, and it adds nothing to BaseModel.
 */
package com.norvavel.xmzcourse.mvp.model.main;

import com.norvavel.xmzcourse.mvp.account.contract.InvitationContract;
import com.libs.baselibs.mvp.BaseModel;

import javax.inject.Inject;

public class ActMainModel extends BaseModel implements InvitationContract.Model {

    /**
     * 构造函数注入方式,用于注解形式
     */
    @Inject
    public ActMainModel() {
    }
}
