/*
 * Drives the address presenter through a recording view, with two lists shared between the test
 * and the view. For each bad case, the test clears the shown list, calls createNewAddress and
 * expects exactly one message, so a later check must not also report. The view logs a "sending"
 * entry when the loading dialog is shown. So sent stays empty after every bad case and holds a
 * single entry once a valid address passes.
 */
package cn.cyroza.staff.buss.address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.cyroza.staff.buss.address.ui.presenter.impl.AddressPresenterImpl;
import cn.cyroza.staff.buss.address.ui.view.AddressView;
import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules a new consignee address must meet before it is sent. */
@RunWith(RobolectricTestRunner.class)
public class AddressRulesTest {

    /**
     * The checks of a new address, in their order: the name (given, at most 30 characters), the
     * mobile (given, a mainland mobile number), the four levels of the area, the detail address
     * (given, at most 80 characters). The first failing check shows its message and sends nothing.
     */
    @Test
    public void addressChecks() {
        List<String> shown = new ArrayList<>();
        List<String> sent = new ArrayList<>();
        AddressPresenterImpl presenter = new AddressPresenterImpl(RuntimeEnvironment.getApplication());
        presenter.attachView(new RecordingAddressView(shown, sent));
        RecentlyAddress area = area("110105001");
        // 31 characters, one over the name's limit of 30.
        String longName = "李".repeat(31);
        // 81 characters, one over the detail's limit of 80.
        String longDetail = "路".repeat(81);
        // Each row holds the name, mobile, area, detail and the one message expected; the two bad
        // mobiles have 11 digits starting 12 and only 10 digits.
        Object[][] cases = {
                {"", "13800001111", area, "建国路88号", "请输入收货人姓名"},
                {longName, "13800001111", area, "建国路88号", "收货人姓名不能超过30个字"},
                {"李四", "", area, "建国路88号", "请输入手机号"},
                {"李四", "12800001111", area, "建国路88号", "请输入正确的手机号"},
                {"李四", "1380000111", area, "建国路88号", "请输入正确的手机号"},
                {"李四", "13800001111", null, "建国路88号", "请选择所在地区"},
                {"李四", "13800001111", area(""), "建国路88号", "请选择所在地区"},
                {"李四", "13800001111", area, "", "请输入详细地址"},
                {"李四", "13800001111", area, longDetail, "详细地址长度不能超过80个字"},
        };
        for (Object[] c : cases) {
            shown.clear();
            // The fourth argument is the same in every case, so only the row's own values decide
            // which check fails.
            presenter.createNewAddress((String) c[0], (String) c[1], (RecentlyAddress) c[2], "U1001", (String) c[3]);
            // List.of of one element fails if the presenter shows two messages or none for a case.
            assertEquals(List.of(c[4]), shown);
        }
        assertTrue(sent.isEmpty());
        presenter.createNewAddress("李四", "13800001111", area, "U1001", "建国路88号");
        // Exactly one entry: the loading dialog was shown once for the valid address.
        assertEquals(List.of("sending"), sent);
    }

    /**
     * Fills the first three area levels. An empty townId leaves the fourth level unchosen, which
     * must give the same region message as a null area.
     */
    private static RecentlyAddress area(String townId) {
        RecentlyAddress area = new RecentlyAddress();
        area.provinceId = "11";
        area.cityId = "1101";
        area.districtId = "110105";
        area.townId = townId;
        return area;
    }

    /** Records the messages an address screen shows and whether it starts sending. */
    private static class RecordingAddressView implements AddressView {
        private final List<String> shown;
        private final List<String> sent;

        RecordingAddressView(List<String> shown, List<String> sent) {
            this.shown = shown;
            this.sent = sent;
        }

        @Override
        public void showAddressLoadingDialog() {
            // Showing the loading dialog is taken as the moment a request starts.
            sent.add("sending");
        }

        @Override
        public void hideAddressLoadingDialog() {
        }

        @Override
        public void showRegion(RecentlyAddress recentlyAddress) {
        }

        @Override
        public void showAddressText(String text) {
            shown.add(text);
        }

        @Override
        public void getResultAddress(RecentlyAddress recentlyAddress) {
        }

        @Override
        public void getCurrencyInventoryDivision(InventoryDivision inventoryDivision) {
        }

        @Override
        public void setAddressAvaliable(String result) {
        }
    }
}
