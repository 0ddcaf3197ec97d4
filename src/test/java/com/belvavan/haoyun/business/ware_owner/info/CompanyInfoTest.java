/*
 * Drives CompanyInfoActivity as owner 11. open waits until the profile's real name has been loaded
 * into the form. fill types the five company fields, giving the business mode as a spinner
 * position, and a click on the title's right text saves. Refused saves show their toast at once,
 * with no wait. A valid save writes the supply row and WareOwner and finishes the screen; the
 * tests then read both.
 */
package com.belvavan.haoyun.business.ware_owner.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.belvavan.haoyun.business.ware_owner.ScreenTestBase;
import com.belvavan.haoyun.business.ware_owner.home.WareOwner;
import com.belvavan.haoyun.common.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The owner fills in the company info; the profile then holds it. */
public class CompanyInfoTest extends ScreenTestBase {

	private static CompanyInfoActivity open() throws Exception {
		loggedInAs("11");
		// setup runs the activity through create and resume; the form is then filled by a request,
		// hence the wait for the name.
		CompanyInfoActivity a = Robolectric.buildActivity(CompanyInfoActivity.class).setup().get();
		waitFor(() -> "李四".equals(text(a, R.id.ware_owner_real_name_edt)));
		return a;
	}

	private static String text(CompanyInfoActivity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	/**
	 * mode is a spinner position: position 1 is saved as supplyType 2 and shows back as 公司, while
	 * with position 0 the same 15-digit number fails the length check.
	 */
	private static void fill(CompanyInfoActivity a, String name, int mode, String idNum, String addr, String tel) {
		((EditText) a.findViewById(R.id.ware_owner_company_info_name_edt_txt)).setText(name);
		((Spinner) a.findViewById(R.id.ware_owner_company_business_mode_edt)).setSelection(mode);
		((EditText) a.findViewById(R.id.ware_owner_company_info_identityNum_edt)).setText(idNum);
		((EditText) a.findViewById(R.id.ware_owner_company_info_addr_edt)).setText(addr);
		((EditText) a.findViewById(R.id.ware_owner_company_fixedPhone_edt)).setText(tel);
	}

	@Test
	public void savedCompanyInfoIsInTheProfile() throws Exception {
		CompanyInfoActivity a = open();
		// The phone comes from the account and cannot be edited.
		assertEquals("13800000005", text(a, R.id.ware_owner_phone_edt));
		assertFalse(a.findViewById(R.id.ware_owner_phone_edt).isEnabled());
		assertFalse(WareOwner.hasCompleteInfo());
		fill(a, "李四货运公司", 1, "110105000000001", "上海市浦东新区示例路2号", "021-66668888");
		a.findViewById(R.id.base_title_right_txt).performClick();
		waitFor(a::isFinishing);
		assertEquals("您已保存成功", lastToast());
		JsonObject owner = server.find("supply", "id", "11");
		assertEquals("李四货运公司", owner.get("companyName").getAsString());
		assertEquals("110105000000001", owner.get("identifyNumber").getAsString());
		assertEquals("021-66668888", owner.get("telephone").getAsString());
		assertEquals(2, owner.get("supplyType").getAsInt());
		assertEquals("上海市浦东新区示例路2号", WareOwner.getInstance().getCompanyAddress());
		assertTrue(WareOwner.hasCompleteInfo());

		// Opening again reloads from the server, and the saved name and mode come back.
		CompanyInfoActivity again = open();
		assertEquals("李四货运公司", text(again, R.id.ware_owner_company_info_name_edt_txt));
		assertEquals("公司", ((Spinner) again.findViewById(R.id.ware_owner_company_business_mode_edt)).getSelectedItem());
	}

	@Test
	public void savingAfterTheRefreshShowsItsOwnProgress() throws Exception {
		CompanyInfoActivity a = open();
		// The loading dialog from open is captured once hidden, so the save must bring up a
		// different dialog, a ProgressDialog.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		Dialog refresh = ShadowDialog.getLatestDialog();
		fill(a, "李四货运公司", 1, "110105000000001", "上海", "021-66668888");
		a.findViewById(R.id.base_title_right_txt).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != refresh);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		waitFor(a::isFinishing);
	}

	@Test
	public void missingFieldsWrongIdLongAddressOrLostAccountAreRefused() throws Exception {
		CompanyInfoActivity a = open();
		// Each case changes one field from a valid set: an empty name, an 18-character id with
		// mode 1, the valid 15-digit id with mode 0, and an address three times a valid one, 36
		// characters.
		String[][] cases = {
				{"", "1", "110105000000001", "上海", "021-66668888", "请完善所有公司信息"},
				{"李四货运公司", "1", "11010119900101123X", "上海", "021-66668888", "输入的证件号位数不对"},
				{"李四货运公司", "0", "110105000000001", "上海", "021-66668888", "输入的证件号位数不对"},
				{"李四货运公司", "1", "110105000000001", "上海市浦东新区示例路2号上海市浦东新区示例路2号上海市浦东新区示例路2号", "021-66668888", "您输入的公司地址太长"}};
		for (String[] c : cases) {
			fill(a, c[0], Integer.parseInt(c[1]), c[2], c[3], c[4]);
			a.findViewById(R.id.base_title_right_txt).performClick();
			assertEquals(c[5], lastToast());
		}
		// None of the refused saves reached the server, since the row still has no companyName.
		assertFalse(a.isFinishing());
		assertFalse(server.find("supply", "id", "11").has("companyName"));
		// With the supply row removed, an otherwise valid save is refused by the server; that
		// message arrives from the request, so it is waited for.
		server.table("supply").remove(server.find("supply", "id", "11"));
		fill(a, "李四货运公司", 1, "110105000000001", "上海", "021-66668888");
		a.findViewById(R.id.base_title_right_txt).performClick();
		waitFor(() -> "公司信息不存在，请核对公司名称".equals(lastToast()));
	}
}
