package gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/** The messages area of the main screen: each message is a coloured button
 * with its title; clicking it opens a MessageForm with the whole text.
 */
public class MessagePanel extends JPanel {
	MainScreen mainScreen;

	public MessagePanel(MainScreen m) {
		super(new FlowLayout(FlowLayout.LEADING));
		mainScreen = m;
	}

	/** A message with the same key is replaced. */
	public void showMessage(String key, String title, Color color, final String text) {
		removeMessage(key);
		JButton b = new JButton(title);
		b.setName(key);
		b.setBackground(color);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new MessageForm(text, mainScreen.ipafont, mainScreen);
			}
		});
		add(b);
		revalidate();
		repaint();
	}

	public void removeMessage(String key) {
		Component[] shown = getComponents();
		for (int i = 0; i < shown.length; i++) {
			if (key.equals(shown[i].getName())) remove(shown[i]);
		}
		revalidate();
		repaint();
	}
}
