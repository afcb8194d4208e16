/*
 * Builds a system information page: a title with a description, a striped key/value table filled
 * from the query agent's system information collector, and a link that opens a help window. All
 * content, including the spoken accessibleDescription, is built once in the constructor of the
 * single instance. As a result, the table shows the data read at the first getInstance call.
 * getTable appends each key and value to the description, so the header part must be set before
 * getTable runs.
 */
package com.melrobex.ui.consumer.gui.pages.pcdoctor;

import com.melrobex.common.gui.JMultipleLineLabel;
import com.melrobex.common.gui.JMultipleLineLink;
import com.melrobex.common.utility.Msg;
import com.melrobex.engine.api.ISystemInformationPiece;
import com.melrobex.ui.consumer.engine.QueryBean;
import com.melrobex.ui.consumer.gui.HelpWindow;
import com.melrobex.ui.consumer.gui.common.JScrollablePanel;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory.ColorType;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory.FontType;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class PCDoctorNewSystemInformationPage extends JScrollablePanel {
	/**
	 * Created on the first getInstance call; later calls return it without rebuilding, so the data
	 * is never reread.
	 */
	private static PCDoctorNewSystemInformationPage instance = null;
	/**
	 * Holds the title, description, and each key and value; unlike the device page, the link text
	 * is not added.
	 */
	private String accessibleDescription = null;

	private PCDoctorNewSystemInformationPage() {
		this.setLayout(new GridBagLayout());

		this.add(this.getTitle(Msg.getString("systemInformation"),
				Msg.getString("systemInformationDescription")),
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 12),
						0, 0));

		// Set before getTable, which appends keys and values. A space separates the description
		// from the first key: title "T", text "D" and row k=v give "T. D k. v. ".
		this.accessibleDescription = new StringBuffer().append(
				Msg.getString("systemInformation")).append(". ").append(
				Msg.getString("systemInformationDescription")).append(" ").toString();

		// Runs after accessibleDescription has been set, because getTable appends to it.
		this.add(this.getTable(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(15, 12, 0, 12), 0, 0));

		JMultipleLineLink additionalDetails = WidgetFactory.getLinkLabel(
				Msg.getString("additionalDetails"), null, null);
		// The name lets the link be looked up by component name; it has no effect on layout or
		// behaviour here.
		additionalDetails.setName("DetailsLink");
		additionalDetails.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each click asks HelpWindow for the instance for argument 3 and makes it visible.
				HelpWindow.getInstance(3).setVisible(true);
			}
		});

		// The last row has weighty 1.0, so it takes the extra height and keeps the title and table
		// pinned to the top.
		this.add(additionalDetails, new GridBagConstraints(0, 2, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(15, 12, 30, 12), 0,
				0));
	}

	protected static synchronized PCDoctorNewSystemInformationPage getInstance() {

		if ( PCDoctorNewSystemInformationPage.instance == null ) {
			PCDoctorNewSystemInformationPage.instance = new PCDoctorNewSystemInformationPage();
		}

		return PCDoctorNewSystemInformationPage.instance;
	}

	/**
	 * Reads the information once and builds one bordered row per piece, with rows alternating
	 * EVEN_ROW and ODD_ROW starting at index 0. Each key and value is appended to
	 * accessibleDescription as "text. ".
	 */
	private JPanel getTable() {
		JPanel table = WidgetFactory.getPanel(null);
		table.setLayout(new GridBagLayout());
		JMultipleLineLabel key = null;
		JMultipleLineLabel value = null;

		// An empty result produces an empty table, with no rows and no filler.
		ISystemInformationPiece[] information = QueryBean.getInstance().getAgent().getSystemInformationCollector()
				.getSystemInformation();

		for ( int i = 0; i < information.length; i++ ) {
			key = WidgetFactory.getMultipleLineLabel(information[i].getKey(),
					FontType.TABLE_BOLD, null);
			value = WidgetFactory.getMultipleLineLabel(information[i]
					.getValue(), FontType.TABLE, null);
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
					". ").toString();
			tempPanel.add(key, new GridBagConstraints(0, 0, 1, 1, .5, 1,
					GridBagConstraints.NORTHWEST,
					GridBagConstraints.BOTH, new Insets(5, 4, 5, 0), 0, 0));
			this.accessibleDescription = new StringBuffer().append(
					this.accessibleDescription).append(value.getText()).append(
					". ").toString();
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
				// .25, leaving 4/5 of the extra width to the rows.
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
	 * Nothing is passed to the screen reader when this page is shown; the text is only available
	 * through getAccessibleDescription.
	 */
	public void pageShown() {
	}

	public String getAccessibleDescription() {
		return this.accessibleDescription;
	}

}
