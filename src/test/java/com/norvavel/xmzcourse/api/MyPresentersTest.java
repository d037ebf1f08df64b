/*
 * Runs the My-tab presenters against CourseServer: creating, paying, listing, cancelling and
 * deleting orders, plus the profile page's avatar upload, user info and version check. Orders come
 * from createOrder, which buys four lessons of course 3 for user 10001, and payment is done
 * through the server's stub pay path. ServerTest starts a new CourseServer before each test, and
 * the order counts asserted assume it holds only the orders made in that test.
 */
package com.norvavel.xmzcourse.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.my.OrderInfoListBean;
import com.norvavel.base_location_bean.my.UpdateBean;
import com.norvavel.base_location_bean.my.UserInfoAllBean;
import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.norvavel.xmzcourse.mvp.contract.OrderCancelContract;
import com.norvavel.xmzcourse.mvp.contract.PaymentContract;
import com.norvavel.xmzcourse.mvp.contract.UserInfoContract;
import com.norvavel.xmzcourse.mvp.presenter.my.ActPayOrderPresenter;
import com.norvavel.xmzcourse.mvp.presenter.my.FragMyOrderListPresenter;
import com.norvavel.xmzcourse.mvp.presenter.my.FragMyPresenter;
import com.norvavel.base_location_bean.my.OrderInfoBean;
import com.norvavel.base_location_bean.my.OrderCheckBean;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class MyPresentersTest extends ServerTest {

    /**
     * Returns the new order's number and fails the test if the server reports a nonzero error.
     */
    private String createOrder(ActPayOrderPresenter presenter) throws Exception {
        presenter.createPrepaidOrder(map("action", "apicreate", "payfrom", "3", "lesson_num", "4", "cname", "PLC", "uid", "10001",
                "lesson_idlist", "301,302,303,304", "courseid_full", "3", "courseid", "3", "appPrice", "0"));
        OrderInfoBean order = await("returnCreaterPrepaidOrder");
        assertEquals(0, order.getError());
        return order.getNo();
    }

    @Test
    public void anOrderStaysUnpaidUntilPaidAndThenOpensTheCourse() throws Exception {
        ActPayOrderPresenter presenter = new ActPayOrderPresenter();
        attach(presenter, PaymentContract.PaymentView.class);
        String no = createOrder(presenter);
        // Two passes. Before payment the course and the first lesson of its second chapter are
        // locked (auth 0) and the order state is "0"; the stub pay call ending the first pass
        // moves it to "2" with auth 1. The pay call ending the second pass is not checked.
        for (String state : new String[]{"0", "2"}) {
            presenter.loadCourseList(map("course_id", 3, "uid", "10001"));
            MyCourseListBean course = await("returnCourseList");
            assertEquals("2".equals(state) ? 1 : 0, course.getData().getAuth());
            assertEquals("2".equals(state) ? 1 : 0, course.getData().getChapterlist().get(1).getLessonList().get(0).getAuth());
            presenter.checkOrderStatus(map("no", no, "uid", "10001", "ts", 1, "token", "t"));
            assertEquals(state, this.<OrderCheckBean>await("returnCheckOrderStatus").getState());
            stub("/_stub/pay?orderNo=" + no, true);
        }
    }

    @Test
    public void anUnpaidOrderIsCancelledThenDeleted() throws Exception {
        // The order is made through a second presenter attached to its own recording view; both
        // views write into the same calls map.
        createOrder((ActPayOrderPresenter) attachPresenter(new ActPayOrderPresenter(), PaymentContract.PaymentView.class));
        FragMyOrderListPresenter presenter = new FragMyOrderListPresenter();
        attach(presenter, OrderCancelContract.OrderCancelView.class);
        // Three list loads: the new order unpaid (paystate 0), then after the first delOrder still
        // listed with paystate 1, then after the second delOrder gone. So delOrder first cancels
        // an unpaid order, then deletes the cancelled one.
        int[] sizes = {1, 1, 0};
        int[] states = {0, 1};
        String orderId = null;
        for (int i = 0; i < 3; i++) {
            presenter.loadOrderInfoList(map("func", "getOrderList", "uid", "10001", "page", 1, "pageSize", 15));
            List<OrderInfoListBean.DataBean> orders = this.<OrderInfoListBean>await("returnOrderInfoList").getData();
            assertEquals(sizes[i], orders.size());
            if (i < 2) {
                assertEquals(states[i], orders.get(0).getPaystate());
                // The int id is turned into a string for the request map.
                orderId = orders.get(0).getOrder_id() + "";
                presenter.cancelOrder(map("func", "delOrder", "uid", "10001", "orderid", orderId));
                assertEquals(0, this.<DoSuccesBean>await("returnCancelOrder").getErrcode());
            }
        }
    }

    @Test
    public void myPageShowsTheUserTheUploadedAvatarAndTheVersion() throws Exception {
        FragMyPresenter presenter = new FragMyPresenter();
        attach(presenter, UserInfoContract.UserInfoView.class);
        File image = File.createTempFile("avatar", ".png");
        // Only the four leading bytes of a PNG signature; the upload accepts this.
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        presenter.uploadFile(image, "10001", "YOUR_UPLOAD_KEY");
        DoSuccesBean upload = await("returnUpdateResult");
        assertEquals(0, upload.getErrcode());
        // The upload replies with the new image URL in errmsg, and user info must then return that
        // same string as img.
        assertTrue(upload.getErrmsg().endsWith("uimg.aspx?lid=10001"));
        presenter.loadUserInfoAll(map("uid", "10001"));
        UserInfoAllBean user = await("returnUserInfoAll");
        assertEquals("learner01", user.getUsername());
        assertEquals(upload.getErrmsg(), user.getImg());
        presenter.loadVersion(map("app_type", 14, "uid", "10001"));
        assertEquals("2", this.<UpdateBean>await("returnCheckVersion").getData().getVersion());
    }
}
