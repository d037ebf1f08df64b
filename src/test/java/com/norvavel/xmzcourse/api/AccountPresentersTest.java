/*
 * Runs the three sign-in presenters against CourseServer through ServerTest's recording view: SMS
 * code login, one-key login and password login. Each request is followed by an await on the view
 * method the presenter answers with, so requests run one after another and the server's state
 * carries from one to the next.
 */
package com.norvavel.xmzcourse.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.libs.base_net.observer.BaseObserver;
import com.norvavel.base_location_bean.my.LoginCallBackBean;
import com.norvavel.base_location_bean.my.OneKeyLoginBean;
import com.norvavel.base_location_bean.my.SendPhoneCodeBean;
import com.norvavel.xmzcourse.mvp.account.contract.OneKeyLoginContract;
import com.norvavel.xmzcourse.mvp.account.contract.PwdLoginContract;
import com.norvavel.xmzcourse.mvp.account.contract.VerificationCodeContract;
import com.norvavel.xmzcourse.mvp.presenter.main.ActPhoneCodePresenter;
import com.norvavel.xmzcourse.mvp.presenter.main.ActPwdLoginPresenter;
import com.norvavel.xmzcourse.mvp.presenter.main.ActQuickLoginPresenter;

import org.json.JSONObject;
import org.junit.Test;

import java.util.LinkedHashMap;

public class AccountPresentersTest extends ServerTest {

    @Test
    public void smsCodeLoginTakesTheCodeSentOnce() throws Exception {
        ActPhoneCodePresenter presenter = new ActPhoneCodePresenter();
        attach(presenter, VerificationCodeContract.View2.class);
        presenter.requestLoginPhoneCode(map("from", "app-android", "mobile", "13800000001"));
        assertEquals("0", this.<SendPhoneCodeBean>await("returnLoginPhoneCodeResult").getError());
        // The code is read back from the server's stub path for this phone, so the login uses
        // exactly the code that was issued.
        String code = stub("/_stub/sms?phone=13800000001", false);

        // The same code goes in twice: the first login succeeds with user 10001 in data, the
        // second gets errcode 1 and the wrong-code message, so a code works only once.
        for (String expected : new String[]{"0", "1"}) {
            LinkedHashMap<String, Object> login = map("func", "code", "source", "1", "uName", "13800000001", "code", code, "sign", "response");
            // The token is computed over the map as it stands, so it covers only the fields put
            // before it.
            login.put("token", RequestSigner.signatureOf(login));
            presenter.requestLoginByCode(login);
            JSONObject reply = new JSONObject(this.<String>await("returnByLoginCodeResult"));
            assertEquals(expected, reply.getString("errcode"));
            assertEquals("0".equals(expected) ? "10001" : "验证码错误", "0".equals(expected) ? reply.getString("data") : reply.getString("errmsg"));
        }
    }

    @Test
    public void oneKeyLoginRegistersANewNumberOnceAndRefusesABadToken() throws Exception {
        ActQuickLoginPresenter presenter = new ActQuickLoginPresenter();
        attach(presenter, OneKeyLoginContract.View2.class);
        presenter.requestOneKeyLogin(RequestSigner.addSignedParams(map("func", "join", "clientToken", "13700000007", "source", "1")));
        OneKeyLoginBean first = await("returnOneKeyLoginResult");
        presenter.requestOneKeyLogin(RequestSigner.addSignedParams(map("func", "join", "clientToken", "13700000007", "source", "1")));
        OneKeyLoginBean second = await("returnOneKeyLoginResult");
        // The first request for an unknown token registers it (state 201); the repeat finds it
        // (state 200) with the same learner id.
        assertEquals(201, first.getData().getState());
        assertEquals(200, second.getData().getState());
        assertEquals(first.getData().getLearnerId(), second.getData().getLearnerId());

        LinkedHashMap<String, Object> forged = RequestSigner.addSignedParams(map("func", "join", "clientToken", "13700000008"));
        // source is put in after signing, so the signature does not cover it and the login is
        // refused; the presenter then reports through returnRequestNetStatus, not
        // returnOneKeyLoginResult.
        forged.put("source", "1");
        presenter.requestOneKeyLogin(forged);
        Object[] status = awaitCall("returnRequestNetStatus");
        assertEquals(BaseObserver.RESULT_FAILURE, status[0]);
        assertEquals("一键登录失败", status[1]);
    }

    @Test
    public void passwordLoginChecksThePassword() throws Exception {
        ActPwdLoginPresenter presenter = new ActPwdLoginPresenter();
        attach(presenter, PwdLoginContract.View2.class);
        presenter.requestPwdLogin(map("username", "13800000001", "upass", "study2024", "source", "1"));
        LoginCallBackBean user = await("returnLoginUserResult");
        assertEquals("0", user.getError());
        assertEquals("10001", user.getUid());
        assertTrue(user.getMobile().length() > 0);
        // A wrong password comes back as error "1" on the same view method, not as a network
        // failure.
        presenter.requestPwdLogin(map("username", "13800000001", "upass", "wrong", "source", "1"));
        assertEquals("1", this.<LoginCallBackBean>await("returnLoginUserResult").getError());
    }
}
