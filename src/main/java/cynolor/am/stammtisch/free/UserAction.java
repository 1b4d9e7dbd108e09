package cynolor.am.stammtisch.free;

/**
 * Four user-action constants; their ordinals follow declaration order, from btSpielen to
 * btLoeschen.
 */
public enum UserAction {
	btSpielen, btAendernName, btAendernAvatar, btLoeschen
}
