/*
 * Builds the main menu page: a heading, a welcome line and six device categories laid out in two
 * columns and three rows. Each category has an icon link, a text link and a description. The page
 * itself listens to all twelve links. actionPerformed matches the clicked link to a category, asks
 * the page factory for that category's device page, registers it under "devices", shows it and
 * passes it to the screen reader. The constructor runs the six builders, which fill the link
 * fields that actionPerformed compares against, so those fields are set before any click. One
 * instance is built lazily by getInstance and then reused.
 */
package com.melrobex.ui.consumer.gui.pages.pcdoctor;

import com.melrobex.common.gui.JImageLink;
import com.melrobex.common.gui.JMultipleLineLink;
import com.melrobex.common.utility.Msg;
import com.melrobex.ui.consumer.gui.ConsumerUI;
import com.melrobex.ui.consumer.gui.common.JScrollablePanel;
import com.melrobex.ui.consumer.gui.pages.PageFactory;
import com.melrobex.ui.consumer.gui.utility.ImageManager;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory;
import com.melrobex.ui.consumer.gui.utility.WidgetFactory.FontType;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

/**
 * The object used to create and paint the main menu page.
 */

public class PCDoctorMainPage extends JScrollablePanel implements ActionListener {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static PCDoctorMainPage instance = null;

	/**
	 * Icon links, assigned by the category builders and compared by identity in actionPerformed.
	 */
	private JImageLink audioImage = null;
	private JImageLink storageImage = null;
	private JImageLink videoImage = null;
	private JImageLink otherImage = null;
	private JImageLink communicationsImage = null;
	private JImageLink systemImage = null;

	/**
	 * Text links, paired with the icon link of the same category; either one opens the same page.
	 */
	private JMultipleLineLink audio = null;
	private JMultipleLineLink storage = null;
	private JMultipleLineLink video = null;
	private JMultipleLineLink other = null;
	private JMultipleLineLink communications = null;
	private JMultipleLineLink system = null;

	private PCDoctorMainPage() {
		this.setLayout(new GridBagLayout());

		// The heading and the welcome line span all three columns: the filler column and both
		// category columns.
		this.add(
				WidgetFactory.getMultipleLineLabel(Msg
						.getString("title"), FontType.HEADING, null), //$NON-NLS-1$
				new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(12, 12, 0, 12),
						0, 0));

		this.add(
				WidgetFactory.getMultipleLineLabel(Msg
						.getString("PCDoctorMainPage.welcome"), FontType.WELCOME, //$NON-NLS-1$
						null), new GridBagConstraints(0, 1, 3, 1, 1.0,
						0.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(4, 12, 0, 12),
						0, 0));

		// The filler sits in column 0 across rows 2 to 4. Its zero minimum and preferred sizes
		// give it no natural width, so it takes only its weight share of extra width: .1 of 1.1,
		// about 9%, against about 45% for each .5 category column.
		JPanel filler = WidgetFactory.getPanel(null);
		filler.setMinimumSize(new Dimension(0, 0));
		filler.setPreferredSize(new Dimension(0, 0));
		this.add(filler, new GridBagConstraints(0, 2, 1, 3, .1, 1.0,
				GridBagConstraints.NORTH, GridBagConstraints.BOTH,
				new Insets(20, 0, 0, 0), 0, 0));

		// Categories fill rows 2 to 4 in columns 1 and 2; the right column gets a 20-pixel left
		// inset instead of 12 to separate the two columns.
		this.add(this.getAudio(), new GridBagConstraints(1, 2, 1, 1, .5,
				0.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH,
				new Insets(20, 12, 0, 12), 0, 0));
		this.add(this.getStorage(), new GridBagConstraints(2, 2, 1, 1, .5,
				0.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH,
				new Insets(20, 20, 0, 12), 0, 0));
		this.add(this.getVideo(), new GridBagConstraints(1, 3, 1, 1, .5,
				0.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH,
				new Insets(20, 12, 0, 12), 0, 0));
		this.add(this.getOther(), new GridBagConstraints(2, 3, 1, 1, .5,
				0.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH,
				new Insets(20, 20, 0, 12), 0, 0));
		// The bottom row has weighty 1.0, so it takes the extra height and keeps the rows above
		// pinned to the top; its bottom inset is 30.
		this.add(this.getCommunications(), new GridBagConstraints(1, 4, 1, 1,
				.5, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH,
				new Insets(20, 12, 30, 12), 0, 0));
		this.add(this.getSystem(), new GridBagConstraints(2, 4, 1, 1, .5,
				1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH,
				new Insets(20, 20, 30, 12), 0, 0));
	}

	/**
	 * Return the only PCDoctorMainPage. If one does not yet exist, create one.
	 *
	 * @return the PCDoctorMainPage
	 */
	protected static synchronized PCDoctorMainPage getInstance() {

		if ( PCDoctorMainPage.instance == null ) {
			PCDoctorMainPage.instance = new PCDoctorMainPage();
		}

		return PCDoctorMainPage.instance;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// These defaults stay in place if none of the branches below matches the event source.
		JScrollablePanel page = null;
		int bodySystemIndex = 0;

		// Sources are compared by reference against the fields set in the builders.
		if ( (e.getSource() == this.audioImage) || (e.getSource() == this.audio) ) {
			page = ConsumerUI.getPageFactory().getDevicePage(PageFactory.AUDIO);
			bodySystemIndex = ConsumerUI.AUDIO;
		} else if ( (e.getSource() == this.storageImage)
				|| (e.getSource() == this.storage) ) {
			page = ConsumerUI.getPageFactory().getDevicePage(PageFactory.STORAGE);
			bodySystemIndex = ConsumerUI.STORAGE;
		} else if ( (e.getSource() == this.videoImage)
				|| (e.getSource() == this.video) ) {
			page = ConsumerUI.getPageFactory().getDevicePage(PageFactory.VIDEO);
			bodySystemIndex = ConsumerUI.VIDEO;
		} else if ( (e.getSource() == this.otherImage)
				|| (e.getSource() == this.other) ) {
			page = ConsumerUI.getPageFactory().getDevicePage(PageFactory.OTHER);
			bodySystemIndex = ConsumerUI.OTHER;
		} else if ( (e.getSource() == this.communicationsImage)
				|| (e.getSource() == this.communications) ) {
			page = ConsumerUI.getPageFactory().getDevicePage(PageFactory.COMMUNICATIONS);
			bodySystemIndex = ConsumerUI.COMMUNICATIONS;
		} else if ( (e.getSource() == this.systemImage)
				|| (e.getSource() == this.system) ) {
			page = ConsumerUI.getPageFactory().getDevicePage(PageFactory.SYSTEM);
			bodySystemIndex = ConsumerUI.SYSTEM;
		}

		// The page is registered under "devices" before showPage asks for that same key.
		ConsumerUI.getInstance().addPage(page, "devices"); //$NON-NLS-1$

		// tell the clicked link that the mouse has left it
		((MouseListener) e.getSource()).mouseExited(null);

		ConsumerUI.getInstance().showPage("devices"); //$NON-NLS-1$

		// The screen reader is given the category index from ConsumerUI along with the page just
		// shown.
		ConsumerUI.getInstance().sayDevicePage(bodySystemIndex, page);
	}

	/**
	 * Creates the audio icon and text links, stores them in their fields for actionPerformed,
	 * gives both the same tooltip, and hands them to getCategory with the description text.
	 */
	private JPanel getAudio() {
		this.audioImage = new JImageLink(ImageManager.getImage(ImageManager.AUDIO_DEVICES));
		this.audio = WidgetFactory.getLinkLabel(
				Msg.getString("audio"), FontType.DEVICE_CATEGORY, null); //$NON-NLS-1$

		this.audioImage.setToolTipText(Msg.getString("audioToolTip")); //$NON-NLS-1$
		this.audio.setToolTipText(Msg.getString("audioToolTip")); //$NON-NLS-1$

		return this
				.getCategory(
						this.audioImage,
						this.audio,
						Msg
								.getString("PCDoctorMainPage.audioDescription")); //$NON-NLS-1$
	}

	/**
	 * Same pattern as getAudio, using the storage image and messages.
	 */
	private JPanel getStorage() {
		this.storageImage = new JImageLink(ImageManager.getImage(ImageManager.STORAGE_DEVICES));
		this.storage = WidgetFactory.getLinkLabel(Msg
				.getString("storage"), FontType.DEVICE_CATEGORY, null); //$NON-NLS-1$

		this.storageImage.setToolTipText(Msg
				.getString("storageToolTip")); //$NON-NLS-1$
		this.storage.setToolTipText(Msg
				.getString("storageToolTip")); //$NON-NLS-1$

		return this
				.getCategory(
						this.storageImage,
						this.storage,
						Msg
								.getString("PCDoctorMainPage.storageDescription")); //$NON-NLS-1$
	}

	/**
	 * Same pattern as getAudio, using the video image and messages.
	 */
	private JPanel getVideo() {
		this.videoImage = new JImageLink(ImageManager.getImage(ImageManager.VIDEO_DEVICES));
		this.video = WidgetFactory.getLinkLabel(
				Msg.getString("video"), FontType.DEVICE_CATEGORY, null); //$NON-NLS-1$

		this.videoImage.setToolTipText(Msg.getString("videoToolTip")); //$NON-NLS-1$
		this.video.setToolTipText(Msg.getString("videoToolTip")); //$NON-NLS-1$

		return this
				.getCategory(
						this.videoImage,
						this.video,
						Msg
								.getString("PCDoctorMainPage.videoDescription")); //$NON-NLS-1$
	}

	/**
	 * Same pattern as getAudio, using the other-devices image and messages.
	 */
	private JPanel getOther() {
		this.otherImage = new JImageLink(ImageManager.getImage(ImageManager.OTHER_DEVICES));
		this.other = WidgetFactory.getLinkLabel(Msg
				.getString("otherDevices"), FontType.DEVICE_CATEGORY, null); //$NON-NLS-1$

		this.otherImage.setToolTipText(Msg
				.getString("otherDevicesToolTip")); //$NON-NLS-1$
		this.other.setToolTipText(Msg
				.getString("otherDevicesToolTip")); //$NON-NLS-1$

		return this
				.getCategory(
						this.otherImage,
						this.other,
						Msg
								.getString("PCDoctorMainPage.otherDevicesDescription")); //$NON-NLS-1$
	}

	/**
	 * Same pattern as getAudio, using the communication image and messages.
	 */
	private JPanel getCommunications() {
		this.communicationsImage = new JImageLink(ImageManager
				.getImage(ImageManager.COMMUNICATION_DEVICES));
		this.communications = WidgetFactory.getLinkLabel(Msg
				.getString("communications"), FontType.DEVICE_CATEGORY, null); //$NON-NLS-1$

		this.communicationsImage.setToolTipText(Msg
				.getString("communicationsToolTip")); //$NON-NLS-1$
		this.communications.setToolTipText(Msg
				.getString("communicationsToolTip")); //$NON-NLS-1$

		return this
				.getCategory(
						this.communicationsImage,
						this.communications,
						Msg
								.getString("PCDoctorMainPage.communicationsDescription")); //$NON-NLS-1$
	}

	/**
	 * Same pattern as getAudio, using the system image and messages.
	 */
	private JPanel getSystem() {
		this.systemImage = new JImageLink(ImageManager.getImage(ImageManager.SYSTEM_DEVICES));
		this.system = WidgetFactory
				.getLinkLabel(
						Msg.getString("system"), FontType.DEVICE_CATEGORY, null); //$NON-NLS-1$

		this.systemImage.setToolTipText(Msg.getString("systemToolTip")); //$NON-NLS-1$
		this.system.setToolTipText(Msg.getString("systemToolTip")); //$NON-NLS-1$

		return this
				.getCategory(
						this.systemImage,
						this.system,
						Msg
								.getString("PCDoctorMainPage.systemDescription")); //$NON-NLS-1$
	}

	/**
	 * Create an instance of a body system panel.
	 */
	private JPanel getCategory(JImageLink iconLabel,
			JMultipleLineLink label, String description) {
		// The icon sits in column 0 across two rows without stretching; the link goes in row 0 and
		// the description in row 1 of column 1, with the description taking the extra height.
		JPanel categoryPanel = WidgetFactory.getPanel(null);
		categoryPanel.setLayout(new GridBagLayout());

		// add components
		iconLabel.addActionListener(this);
		// Both links report to this page, so actionPerformed can only tell categories apart
		// through the fields that hold these exact objects.
		categoryPanel.add(iconLabel, new GridBagConstraints(0, 0, 1, 2, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), // top, left, bottom, right
				0, 0)); // ipad x, ipad y

		// Registered on the same listener as the icon, so the text link and the icon behave the
		// same way.
		label.addActionListener(this);
		categoryPanel.add(label, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 0), // top,
																		// left,
																		// bottom,
																		// right
				0, 0)); // ipad x, ipad y

		categoryPanel.add(
				WidgetFactory.getMultipleLineLabel(description,
						FontType.DETAILS, null), new GridBagConstraints(1,
						1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH, new Insets(0, 6, 0, 0), // top,
																			// left,
																			// bottom,
																			// right
						0, 0)); // ipad x, ipad y

		return categoryPanel;
	}

	/**
	 * Nothing is announced when this page is shown.
	 */
	public void pageShown() {
	}

	/**
	 * Returns the same welcome message shown on the page rather than text built from the layout.
	 */
	public String getAccessibleDescription() {
		return Msg.getString("PCDoctorMainPage.welcome"); //$NON-NLS-1$
	}

}
