package trade;

public final class ChatCellBoard implements ChatBoardSource {
	public ChatCellList cellList;

	// Sets up the chat cell list with its channel name, cell count, sizing, spacing and padding.
	protected ChatCellBoard() {
		cellList = new ChatCellList();
		cellList.channelName = "chat";
		cellList.cellCount = 16;
		// Size and spacing follow shared constants, so changing BASE_SIZE or GAP changes these
		// cells.
		cellList.cellSize = ChatLayout.BASE_SIZE - 32;
		cellList.rowSpacing = ChatTheme.GAP + 2;
		cellList.visible = true;
		cellList.setPadding(40);
	}

}
