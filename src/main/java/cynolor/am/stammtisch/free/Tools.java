package cynolor.am.stammtisch.free;

/**
 * Small helpers shared by the list and arranging screens.
 */
final class Tools {
	private Tools() {
	}

	static int cardImage(int card) {
		return CardImages.getCardResource(card);
	}

	static void log(String text) {
		Logger.log(text);
	}

	/**
	 * Zebra rows: even list numbers stay clear, odd ones are grey.
	 */
	static boolean isEven(int number) {
		return number % 2 == 0;
	}
}
