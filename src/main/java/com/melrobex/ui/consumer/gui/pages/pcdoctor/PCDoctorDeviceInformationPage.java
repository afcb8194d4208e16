/*
 * Builds a scrollable page for one device: a title with a short description, a striped key/value
 * table of the device's information pieces, and a link back to the previous page. One shared
 * instance is created on the first getInstance call, and every call rebuilds it through reload, so
 * the page only ever shows the last requested device. reload clears the panel and adds the title,
 * table and link in grid rows 0 to 2, building accessibleDescription along the way; getTable
 * appends each key and value to that text during the same pass. pageShown passes the finished text
 * to the screen reader, focused on the return link.
 */
package com.melrobex.ui.consumer.gui.pages.pcdoctor;

import com.melrobex.common.gui.JMultipleLineLabel;
import com.melrobex.common.gui.JMultipleLineLink;
import com.melrobex.common.gui.utility.ScreenReader;
import com.melrobex.common.utility.Msg;
import com.melrobex.common.utility.NullChecker;
import com.melrobex.engine.api.IDevice;
import com.melrobex.engine.api.ISystemInformationPiece;
import com.melrobex.ui.consumer.gui.ConsumerUI;
import com.melrobex.ui.consumer.gui.common.JScrollablePanel;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory.ColorType;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory.FontType;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class PCDoctorDeviceInformationPage extends JScrollablePanel {
	/**
	 * Single shared page, created lazily under the class lock in getInstance and reused for every
	 * device.
	 */
	private static PCDoctorDeviceInformationPage instance = null;
	/**
	 * Spoken text rebuilt on each reload, in this order: title, description, each key and value,
	 * then the return link text.
	 */
	private String accessibleDescription = null;
	private JMultipleLineLink returnLabel = null;

	/**
	 * The device and name are not used here; only the layout is set, because getInstance calls
	 * reload right after construction to add all content.
	 */
	private PCDoctorDeviceInformationPage(IDevice device, String deviceName)
			throws NullPointerException {

		this.setLayout(new GridBagLayout()); // listed first so reload calls
												// work
	}

	/**
	 * Both arguments are checked before any instance exists, and even a new instance is reloaded,
	 * so the first display and later displays follow the same path.
	 */
	protected static synchronized PCDoctorDeviceInformationPage getInstance(
			IDevice device, String deviceName) throws NullPointerException {
		NullChecker.check("device", device);
		NullChecker.check("deviceCaption", deviceName);

		if ( instance == null ) {
			instance = new PCDoctorDeviceInformationPage(device, deviceName);
		}

		instance.reload(device, deviceName);

		return instance;
	}

	private void reload(IDevice device, String deviceName) {
		// Drops the previous device's title, table and link, because the same panel is refilled
		// for each device.
		this.removeAll();

		ISystemInformationPiece[] information = device.getDeviceInformation();

		String description = null;
		// An empty array selects the "no information" text; further down, it also removes the gap
		// above the return link.
		if ( information.length == 0 ) { // no information
			description = Msg.getString("PCDoctorDeviceInformationPage.noDeviceInformation"); //$NON-NLS-1$
		} else {
			description = Msg.getString("PCDoctorDeviceInformationPage.deviceInformationDescription"); //$NON-NLS-1$
		}

		// title = deviceName + Information
		MessageFormat deviceInformationMF = new MessageFormat(
				Msg.getString("deviceInformation")); //$NON-NLS-1$
		// The device name becomes the first argument of the deviceInformation message pattern.
		Object[] deviceNames = { deviceName, };
		String title = deviceInformationMF.format(deviceNames);

		this.add(this.getTitle(title, description), new GridBagConstraints(0,
				0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 12), 0, 0));

		// The text is reset here and ends in a space so the first key appended by getTable follows
		// it; this must happen before getTable runs. Title "T", text "D", one row k=v and link "R"
		// give "T. D k. v. . R".
		this.accessibleDescription = new StringBuffer().append(title).append(
				". ").append(description).append(" ").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		this.add(this.getTable(information), new GridBagConstraints(0, 1, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(15, 12, 0, 12), 0, 0));

		// A new link and listener are made on each reload; the old link has already been removed
		// by removeAll.
		this.returnLabel = WidgetFactory.getLinkLabel(Msg.getString("PCDoctorDeviceInformationPage.returnToPrevious"), //$NON-NLS-1$
				null, null);
		this.returnLabel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ConsumerUI.getInstance().showPreviousPage();
			}
		});

		// With no rows the table is empty, so the 15-pixel gap above the link would only add blank
		// space.
		int topInset = (information.length == 0) ? 0 : 15;
		// weighty 1.0 on the last row takes all extra height, keeping the title and table pinned
		// to the top.
		this.add(this.returnLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(topInset, 12, 30, 12), 0, 0));

		this.accessibleDescription = new StringBuffer().append(
				this.accessibleDescription).append(". ").append(
				this.returnLabel.getText()).toString(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Each piece becomes a bordered row panel, with the bold key in column 0 (weightx .5) and the
	 * value in column 1 (weightx 1). Rows alternate EVEN_ROW and ODD_ROW colours, starting with
	 * EVEN_ROW at index 0. Each key and value is also appended to accessibleDescription as "text.
	 * ".
	 */
	private JPanel getTable(ISystemInformationPiece[] information) {
		JPanel table = WidgetFactory.getPanel(null);
		table.setLayout(new GridBagLayout());
		JMultipleLineLabel key = null;
		JMultipleLineLabel value = null;

		for ( int i = 0; i < information.length; i++ ) {
			key = WidgetFactory.getMultipleLineLabel(information[i].getKey(),
					FontType.TABLE_BOLD, null);
			value = WidgetFactory.getMultipleLineLabel(information[i].getValue(),
					FontType.TABLE, null);
			JPanel tempPanel = null;

			if ( (i % 2) == 0 ) {
				// even index
				tempPanel = WidgetFactory.getPanel(ColorType.EVEN_ROW);
			} else {
				// odd index
				tempPanel = WidgetFactory.getPanel(ColorType.ODD_ROW);
			}

			tempPanel.setLayout(new GridBagLayout());
			this.accessibleDescription = new StringBuffer().append(
					this.accessibleDescription).append(key.getText()).append(
					". ").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			tempPanel.add(key, new GridBagConstraints(0, 0, 1, 1, .5, 1,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.BOTH, new Insets(5, 4, 5, 0), 0, 0));
			this.accessibleDescription = new StringBuffer().append(
					this.accessibleDescription).append(value.getText()).append(
					". ").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			tempPanel.add(value, new GridBagConstraints(1, 0, 1, 1, 1, 1,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.BOTH, new Insets(5, 12, 5, 0), 0, 0));
			tempPanel.setBorder(BorderFactory.createLineBorder(ColorType.TABLE_LINE
					.getColor()));

			table.add(tempPanel, new GridBagConstraints(0, i, 1, 1, 1, 0,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
					0, 0));

			// add filler panels
			if ( i == (information.length - 1) ) { // last item
				// After the last row, an empty panel in column 1 spans rows 0 to i+1 with weightx
				// .25 against the rows' 1. This gives the rows 4/5 of the extra width; with 3
				// rows, i is 2 and the filler spans 4 rows. No filler is added when the array is
				// empty.
				table.add(WidgetFactory.getPanel(null),
						new GridBagConstraints(1, 0, 1, i + 2, .25, 1,
								GridBagConstraints.NORTHWEST,
								GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
								0, 0));
			}

		}

		return table;
	}

	/**
	 * returnLabel is set only by reload, so getInstance must have run before this is called.
	 */
	public void pageShown() {
		// give information to screen reader if being used
		ScreenReader.say(this.returnLabel, this.accessibleDescription,
				this.returnLabel.getText());
	}

	public String getAccessibleDescription() {
		return this.accessibleDescription;
	}

}
