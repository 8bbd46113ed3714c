// Stand-in for Minecraft 1.21.1's SocialInteractionsScreen, which the social-interactions key (P) opens.
package net.minecraft.client.gui.screens.social;

import net.minecraft.client.gui.screens.Screen;

/**
 * Empty here; Minecraft's lists session players in All, Hidden and Blocked tabs.
 */
public class SocialInteractionsScreen extends Screen {
}
