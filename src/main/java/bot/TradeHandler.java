/*
 * Runs a bot that trades with nearby players, either selling listed items for xu or buying offered
 * items with its own xu. A chat command or a call to startTrade records the partner name, mode
 * flags and an optional list of items and counts, then sets tradePending. A later tick looks for
 * that partner among nearby players and runs runItemTrade, runXuTrade or runXuOffer. Each of these
 * sends an offer, polls the shared GameState trade record with sleeps and timeouts, and then
 * confirms or stops the trade. When no trade is pending, tick may withdraw listed items from the
 * bank, walks back to a saved position and posts timed chat lines.
 */
package bot;

import bot.main.Launcher;

import java.util.Random;

// Bot 22 - Giao dich item/xu tu dong
public final class TradeHandler extends BotBase {

    static {
        Static.regClass(22);
        // cinitclone gives the static fields their defaults when the class loads; after clears
        // they stay null until cinitclone runs again, and runItemTrade dereferences tradeMode.
        cinitclone();
    }

    /**
     * Set from the local player's position in resetState; when no trade is pending, tick walks
     * back to this point before chatting.
     */
    private int randX; // position X to return to
    private int randY; // position Y to return to
    /**
     * runItemTrade builds its item offer only while this equals ChatUtil.tradeKeyword and
     * itemCheckEnabled is true.
     */
    public static String tradeMode;
    public static String altTradeMode;
    public static boolean itemCheckEnabled;
    /**
     * Set by startTrade and handleTradeCommand and cleared by resetState and by tick after each
     * attempt; while it is true, chat commands cannot start another trade.
     */
    private boolean tradePending;
    /**
     * Set only on startTrade's buy path; when true, runXuTrade waits for the trade window instead
     * of walking to the partner and requesting a trade.
     */
    private boolean instantTrade;
    /**
     * Chooses runXuTrade over runItemTrade in tick, unless the partner name sends tick to
     * runXuOffer first.
     */
    private boolean xuMode;
    /**
     * Matched exactly against GameState.players names in tick, and used as the recipient of every
     * status chat message.
     */
    private String partnerName;
    /**
     * Parallel lists: the Integer at index i of offeredCounts is the amount for the ItemEntry at
     * index i of offeredItems; null means no item list, so runItemTrade offers nothing and asks
     * for 0 xu.
     */
    private ObjectList offeredItems;
    private ObjectList offeredCounts;
    /**
     * Zero after resetState, so the first idle chat is allowed right away because the elapsed time
     * is the whole clock value.
     */
    private long lastChatTime;
    /**
     * Each trade method clears this at its start, and every wait loop ends the trade when it reads
     * true.
     */
    public static boolean cancelled;
    private static Random random;

    /**
     * Records a trade request with the player id and sends it at once, with no item list on either
     * path; tick later runs the matching trade method.
     */
    public final void startTrade(String name, int playerId) {
        // When the store is ready the name is not checked, so a name NameValidator accepts still
        // goes to runXuOffer in tick, and any other name goes to runXuTrade.
        if (ItemStore.isReady()) {
            // Buy mode: request trade and wait for the partner's offer
            ActionSender.get().requestTrade(playerId);
            partnerName = name;
            xuMode = true;
            instantTrade = true;
            offeredItems = null;
            offeredCounts = null;
            tradePending = true;
            return;
        }
        // The inverse of tick's test: only names that pass isValidName and are non-empty get past
        // here, and tick sends exactly those names to runXuOffer, so this path never reaches
        // runItemTrade.
        if (!NameValidator.isValidName(name) || name.equals("")) {
            // Name not accepted - cancel trade
            ActionSender.get().cancelTrade();
            return;
        }
        ActionSender.get().requestTrade(playerId);
        partnerName = name;
        xuMode = false;
        offeredItems = null;
        offeredCounts = null;
        tradePending = true;
    }

    /**
     * Prints a notice and disconnects through ChatUtil, then reconnects via ReconnectManager when
     * reconnect is enabled and a session exists, otherwise restarts through Launcher; runItemTrade
     * calls it when the inventory lacks items it expected.
     */
    private static void switchMap() {
        System.out.println("Disconnected");
        ChatUtil.disconnect();
        if (Player.reconnectEnabled && ChatUtil.session != null) {
            ReconnectManager.get().start();
        } else {
            Launcher.restart();
        }
    }

    /**
     * Handles a chat line from a player: it starts a sell order, a listless trade, or passes the
     * line to ChatHelper, but only when no trade is pending.
     */
    public final void handleTradeCommand(String sender, String message) {
        // parts[0] is read without a length check, so the command word is always taken from the
        // first token.
        String[] parts = ChatUtil.split(message);
        if (!tradePending) {
            // Command: "m" = selling items
            if (parts[0].toLowerCase().equals("m")) {
                // Senders accepted by NameValidator are refused here, so an "m" order always
                // reaches runItemTrade rather than runXuOffer.
                if (NameValidator.isValidName(sender)) {
                    ChatUtil.sendMessage(sender, "NV trong danh sách thêm đồ sao có thể mua đồ!");
                    return;
                }
                // Parse items: m <count> <item_name> [pairs...]
                ObjectList items = new ObjectList();
                ObjectList counts = new ObjectList();
                int totalSlots = 0; // tracks total trade slots used
                // Words after the command are read as count then name; stopping at length-1 keeps
                // parts[i+1] in range and drops a trailing odd word, e.g. "m 3 a 2 b" has length 5
                // and reads (3,a) at i=1 and (2,b) at i=3.
                int pairCount = parts.length - 1;
                for (int i = 1; i < pairCount; i += 2) {
                    String itemName = parts[i + 1];
                    String countStr = parts[i];
                    ItemEntry item;
                    // The item must be in the store by name and allowed for sale; parse and count
                    // errors only skip that pair, and later pairs are still read.
                    if ((item = ItemStore.findItem(itemName)) != null && item.canSell()) {
                        int count;
                        try {
                            count = Integer.parseInt(countStr);
                        } catch (NumberFormatException e) {
                            ChatUtil.sendMessage(sender, "Số lượng lỗi!!");
                            continue;
                        }
                        if (count <= 0) {
                            ChatUtil.sendMessage(sender, "Số lượng lỗi!!");
                            continue;
                        }
                        // An item is taken once an order: a second pair of it would be offered
                        // from the slots of the first.
                        if (items.contains(item)) {
                            ChatUtil.sendMessage(sender, "Số lượng lỗi!!");
                            continue;
                        }
                        // Stock is checked per pair only; the pair is rejected with a message and
                        // the next pair is tried.
                        if (item.getCount() < count) {
                            ChatUtil.sendMessage(sender, "Số lượng Item này hiện không đủ đâu bạn!");
                        } else {
                            // Stackable items take 1 slot, others take count slots
                            int slotsNeeded = item.def.stackable ? 1 : count;
                            // 12 is the size of the offer slot arrays; e.g. non-stackable pairs of
                            // 5 and 8 give 5, then 5+8=13 > 12, so parsing stops with only the
                            // first pair kept, while a stackable pair costs 1 slot whatever its
                            // count.
                            if (totalSlots + slotsNeeded > 12) {
                                ChatUtil.sendMessage(sender, "Item này chỉ được giao dịch tối đa 12v 1 lần!!");
                                // Ends parsing of later pairs, but pairs already accepted stay and
                                // the order still goes ahead.
                                break;
                            }
                            totalSlots += slotsNeeded;
                            items.addElement(item);
                            counts.addElement(new Integer(count));
                        }
                    } else {
                        // Item not found or cannot be sold
                        ChatUtil.sendMessage(sender, "Mình không bán vật phẩn này ạ!!");
                    }
                }
                // Each rejected pair has already sent its own reason, so this extra message covers
                // only the case where no pair was accepted.
                if (items.size() == 0) {
                    // No valid items in trade
                    ChatUtil.sendMessage(sender, "Không có giao dịch!");
                    return;
                }
                // State is written only after a successful parse, so a refused command leaves
                // earlier fields unchanged.
                partnerName = sender;
                xuMode = false;
                offeredItems = items;
                offeredCounts = counts;
                tradePending = true;
                return;
            }
            // Command: "vth" = trade without an item list
            if (parts[0].toLowerCase().equals("vth")) {
                // No list is kept: a sender NameValidator accepts is routed to runXuOffer by tick,
                // and any other sender goes to runItemTrade with no items and a price of 0.
                partnerName = sender;
                xuMode = false;
                offeredItems = null;
                offeredCounts = null;
                tradePending = true;
                return;
            }
            ChatHelper.handleMessage(sender, true);
            return;
        }
        // A command sent while a trade is pending gets a busy reply only while the trade window is
        // closed; with the window open it is silently dropped.
        if (!GameState.tradeOpen) {
            ChatUtil.sendMessage(sender, "Đang giao dịch!!");
            return;
        }
    }

    /**
     * Saves the current map and area as the bot's post and the current position as its return
     * point; tick compares Navigator's values with the saved ones to choose between trading and
     * attackAt.
     */
    public final void resetState() {
        super.resetState();
        mapIndex = Navigator.mapIndex;
        targetIndex = Navigator.cur;
        System.currentTimeMillis();
        randX = Player.getLocal().x;
        randY = Player.getLocal().y;
        lastChatTime = 0L;
        tradePending = false;
        ItemStore.selectedIndex = -1;
    }

    /**
     * Gives a value from 0 to 98 through nextInt(99) on the shared Random; tick puts two of these
     * around each idle chat line.
     */
    private static int randomBelow(int max) {
        return random.nextInt(99);
    }

    /**
     * Sells offeredItems: it collects the inventory slots to hand over, prices them in xu, opens
     * the trade, offers the slots with 0 xu and polls the trade state until it confirms, times out
     * or stops.
     */
    private void runItemTrade(Player partner) {
        ItemSlot[] offerSlots = new ItemSlot[12];
        int slotIdx = 0;
        int xuValue = 0;

        // Build trade offer from item list
        if (offeredItems != null && itemCheckEnabled && tradeMode.equals(ChatUtil.tradeKeyword)) {
            ThreadUtil.sleep(500L);
            for (int i = 0; i < offeredItems.size(); i++) {
                ItemEntry item = (ItemEntry) offeredItems.elementAt(i);
                int count = ((Integer) offeredCounts.elementAt(i)).intValue();
                if (item.def.stackable) {
                    // Split the requested amount off the stack in inventory
                    ItemSlot slot;
                    // The stack is found by id before the split request; if none is held, the bot
                    // disconnects and drops the trade.
                    if ((slot = Player.getLocal().findInventoryItem(item.def.id)) == null) {
                        switchMap();
                        return;
                    }
                    // Asks for count to be split off, waits for the server, then rescans for a
                    // stack of exactly count; the first matching stack wins, so this also succeeds
                    // when the original stack held exactly count.
                    ActionSender.get().offerItem(slot.index, count);
                    ChatUtil.waitForServer();
                    // Find the stack holding exactly the requested amount
                    Player localInv = Player.getLocal();
                    ItemSlot splitSlot = null;
                    for (int j = 0; j < localInv.inventory.length; j++) {
                        ItemSlot invSlot;
                        if ((invSlot = localInv.inventory[j]) != null && invSlot.def.id == item.def.id && invSlot.count == count) {
                            splitSlot = invSlot;
                            break;
                        }
                    }
                    if (splitSlot == null) {
                        switchMap();
                        return;
                    }
                    offerSlots[slotIdx++] = splitSlot;
                } else {
                    // Non-stackable: add count individual items
                    int added = 0;
                    ItemSlot invSlot;
                    Player localInv = Player.getLocal();
                    // Takes the first count inventory slots with this id; running past the end of
                    // the inventory means fewer were held, which also disconnects. The same id
                    // cannot appear twice in the list, so no slot is taken twice.
                    for (int j = 0; added < count; j++) {
                        if (j >= localInv.inventory.length) {
                            switchMap();
                            return;
                        }
                        if ((invSlot = localInv.inventory[j]) != null && invSlot.def.id == item.def.id) {
                            offerSlots[slotIdx++] = invSlot;
                            added++;
                        }
                    }
                }
                // Price in xu for this item
                xuValue += count * item.sellPrice * 1000 / item.sellUnit;
            }
            // Keeps a built offer from ever being accepted for 0 xu; the partner must put in at
            // least 1.
            if (xuValue == 0) {
                xuValue = 1;
            }
        }

        cancelled = false;

        // Walks to the partner and sends its id; if ChatUtil reports no agreement, an open window
        // is stopped and the partner is asked to accept.
        Player.getLocal().moveTo(partner.x, partner.y);
        ActionSender.get().sendPartnerId(partner.id);
        if (!ChatUtil.isAgreed()) {
            if (GameState.tradeOpen) {
                ActionSender.get().stopTrade();
                ThreadUtil.sleep(1000L);
            }
            ThreadUtil.sleep(500L);
            ChatUtil.sendMessage(partnerName, "Hãy đồng ý giao dịch");
            return;
        }
        GameState.getTrade().offeredXu = 0;
        GameState.tradeOffer = new ItemSlot[12];
        // Remove offered items from our inventory
        for (int i = 0; i < 12; i++) {
            GameState.tradeOffer[i] = offerSlots[i];
            if (offerSlots[i] != null) {
                int invIdx = offerSlots[i].index;
                if (invIdx >= 0 && invIdx < Player.getLocal().inventory.length) {
                    Player.getLocal().inventory[invIdx] = null;
                }
            }
        }
        // Our side offers items and 0 xu; step 1 marks the offer as sent.
        ActionSender.get().sendTradeOffer(0, offerSlots);
        GameState.getTrade().step = 1;

        // waitStart bounds the 20 second waits and restarts when the partner reaches state 1;
        // readyTime holds the last poll that saw a state below 2.
        long waitStart = System.currentTimeMillis();
        long readyTime = System.currentTimeMillis();
        while (true) {
            // In state 0 there is no partner response yet; the trade is stopped after 20 seconds
            // or on cancel.
            if (GameState.getTrade().state == 0) {
                if (cancelled || System.currentTimeMillis() - waitStart >= 20000L) {
                    // Timeout - cancel trade
                    if (GameState.tradeOpen) {
                        ActionSender.get().stopTrade();
                        ThreadUtil.sleep(1000L);
                    }
                    ThreadUtil.sleep(500L);
                    ChatUtil.sendMessage(partnerName, "Hãy giao dịch lại");
                    return;
                }
            } else if (GameState.getTrade().state != 1) {
                // Confirmation waits at least 1 second after readyTime; if state jumps from 0
                // straight to 2, readyTime is still the loop's start time.
                if (GameState.getTrade().state >= 2 && System.currentTimeMillis() - readyTime >= 1000L) {
                    // Partner confirmed
                    if (GameState.getTrade().partnerXu >= xuValue) {
                        ActionSender.get().confirmTrade();
                        GameState.getTrade().step = 2;
                        return;
                    }
                    if (GameState.tradeOpen) {
                        ActionSender.get().stopTrade();
                        ThreadUtil.sleep(1000L);
                    }
                    ThreadUtil.sleep(500L);
                    ChatUtil.sendMessage(partnerName, "Bạn cần giao dịch " + xuValue / 1000 + "k xu nhé");
                    return;
                }
            } else {
                // Partner ready
                waitStart = System.currentTimeMillis();
                // Check if partner offer is adequate
                if (GameState.getTrade().partnerXu < xuValue) {
                    if (GameState.tradeOpen) {
                        ActionSender.get().stopTrade();
                        ThreadUtil.sleep(1000L);
                    }
                    ThreadUtil.sleep(500L);
                    ChatUtil.sendMessage(partnerName, new StringBuffer().append("Không đủ xu. Bạn cần giao dịch ").append(xuValue / 1000).append("k xu nhé").toString());
                    return;
                }
                // Check partner is not offering items not in our buy list
                for (int i = 0; i < GameState.partnerOffer.length; i++) {
                    if (GameState.partnerOffer[i] != null && ItemStore.findItem(GameState.partnerOffer[i].def.id) == null) {
                        if (GameState.tradeOpen) {
                            ActionSender.get().stopTrade();
                            ThreadUtil.sleep(1000L);
                        }
                        ThreadUtil.sleep(500L);
                        ChatUtil.sendMessage(partnerName, "Chỉ GD xu");
                        return;
                    }
                }
                // Wait 6s for partner state to change
                while (System.currentTimeMillis() - waitStart < 6000L && GameState.getTrade().state == 1) {
                    if (cancelled) {
                        ThreadUtil.sleep(500L);
                        ChatUtil.sendMessage(partnerName, "Hãy giao dịch lại");
                        return;
                    }
                    readyTime = System.currentTimeMillis();
                    ThreadUtil.sleep(200L);
                }
                // Wait for state = 2 (confirmed)
                while (GameState.getTrade().state < 2) {
                    if (cancelled || System.currentTimeMillis() - waitStart >= 20000L || GameState.getTrade().partnerXu < xuValue) {
                        // Timeout or insufficient xu - cancel
                        if (GameState.tradeOpen) {
                            ActionSender.get().stopTrade();
                            ThreadUtil.sleep(1000L);
                        }
                        ThreadUtil.sleep(500L);
                        ChatUtil.sendMessage(partnerName, "Hãy giao dịch lại");
                        return;
                    }
                    readyTime = System.currentTimeMillis();
                    ThreadUtil.sleep(200L);
                }
            }
            ThreadUtil.sleep(200L);
        }
    }

    /**
     * Buys what the partner offers: every offered slot must be a buyable store item, the total
     * price must fit both item limits and our xu, and then the xu is offered and the trade
     * confirmed.
     */
    private void runXuTrade(Player partner) {
        ItemSlot[] offerSlots = new ItemSlot[12];
        cancelled = false;

        if (instantTrade) {
            // Wait for the trade window to open
            long waitStart = System.currentTimeMillis();
            // Polls once a second for up to 10 seconds; if the window never opens, the state-1
            // wait below ends the attempt after its own 20 seconds.
            while (!GameState.tradeOpen && System.currentTimeMillis() - waitStart < 10000L) {
                ThreadUtil.sleep(1000L);
            }
        } else {
            // Move to partner and request trade
            Player.getLocal().moveTo(partner.x, partner.y);
            ActionSender.get().sendPartnerId(partner.id);
            if (!ChatUtil.isAgreed()) {
                if (GameState.tradeOpen) {
                    ActionSender.get().stopTrade();
                    ThreadUtil.sleep(1000L);
                }
                ChatUtil.sendMessage(partnerName, "Hãy đồng ý giao dịch");
                return;
            }
        }

        // Wait for partner state = 1 (ready)
        long waitStart = System.currentTimeMillis();
        while (GameState.getTrade().state != 1) {
            if (cancelled || System.currentTimeMillis() - waitStart >= 20000L) {
                if (GameState.tradeOpen) {
                    ActionSender.get().stopTrade();
                    ThreadUtil.sleep(1000L);
                }
                ChatUtil.sendMessage(partnerName, "Hãy giao dịch lại");
                return;
            }
            ThreadUtil.sleep(200L);
        }

        // Parse partner's offered items to check which are buyable
        ObjectList buyItems = new ObjectList();
        ObjectList buyCounts = new ObjectList();

        // Stops at the first slot that is unknown or not buyable and names its 0-based index in
        // the reply.
        for (int i = 0; i < GameState.partnerOffer.length; i++) {
            if (GameState.partnerOffer[i] != null) {
                ItemEntry item;
                if ((item = ItemStore.findItem(GameState.partnerOffer[i].def.id)) == null || !item.canBuy()) {
                    // Item not in our buy list - cancel
                    if (GameState.tradeOpen) {
                        ActionSender.get().stopTrade();
                        ThreadUtil.sleep(1000L);
                    }
                    ChatUtil.sendMessage(partnerName, new StringBuffer().append("Item ").append(i).append(": bạn đã GD vp mk ko mua").toString());
                    return;
                }
                // Accumulate: stackable adds count, others add 1
                int qty = GameState.partnerOffer[i].def.stackable ? GameState.partnerOffer[i].count : 1;
                if (buyItems.contains(item)) {
                    // Same item type - merge count
                    int existingIdx = buyItems.indexOf(item);
                    int newCount = ((Integer) buyCounts.elementAt(existingIdx)).intValue() + qty;
                    buyCounts.setElementAt(new Integer(newCount), existingIdx);
                } else {
                    buyItems.addElement(item);
                    buyCounts.addElement(new Integer(qty));
                }
            }
        }

        if (buyItems.size() == 0) {
            if (GameState.tradeOpen) {
                ActionSender.get().stopTrade();
                ThreadUtil.sleep(1000L);
            }
            ChatUtil.sendMessage(partnerName, "Giao dịch trống");
            return;
        }

        // Calculate total xu for all buyable items
        int totalXu = 0;
        int itemIdx = 0;
        while (itemIdx < buyItems.size()) {
            ItemEntry item = (ItemEntry) buyItems.elementAt(itemIdx);
            int count = ((Integer) buyCounts.elementAt(itemIdx)).intValue();
            // Check we would not exceed the max amount of this item
            if (Player.getLocal().countItem(item.def.id) + count > item.max) {
                if (GameState.tradeOpen) {
                    ActionSender.get().stopTrade();
                    ThreadUtil.sleep(1000L);
                }
                ChatUtil.sendMessage(partnerName, new StringBuffer().append(item.def.name).append(" bạn đá bán quá số mk cần mua").toString());
                return;
            }
            // xu value = count * buy price * 1000 / buy unit
            totalXu += count * item.buyPrice * 1000 / item.buyUnit;
            itemIdx++;
        }

        // Check if we have enough xu
        if (totalXu > Player.getLocal().xu) {
            if (GameState.tradeOpen) {
                ActionSender.get().stopTrade();
            }
            ChatUtil.sendMessage(partnerName, "Hiện mk ko đủ xu, xin bạn quay lại sau");
            return;
        }

        // Offer xu, empty item slots
        GameState.getTrade().offeredXu = 0;
        // The offer carries totalXu and the empty slot array; step 1 marks it as sent.
        GameState.tradeOffer = offerSlots;
        ActionSender.get().sendTradeOffer(totalXu, offerSlots);
        GameState.getTrade().step = 1;

        // Wait 5s then handle rest of negotiation
        waitStart = System.currentTimeMillis();
        // A fixed 5 second pause, ended early only by cancel.
        while (System.currentTimeMillis() - waitStart < 5000L) {
            if (cancelled) {
                ChatUtil.sendMessage(partnerName, "Hãy giao dịch lại");
                return;
            }
            ThreadUtil.sleep(200L);
        }

        // Wait for partner state = 2 (confirmed)
        while (GameState.getTrade().state < 2) {
            if (cancelled || System.currentTimeMillis() - waitStart >= 20000L) {
                if (GameState.tradeOpen) {
                    ActionSender.get().stopTrade();
                    ThreadUtil.sleep(1000L);
                }
                ThreadUtil.sleep(500L);
                ChatUtil.sendMessage(partnerName, "Hãy giao dịch lại");
                return;
            }
            ThreadUtil.sleep(200L);
        }

        // Confirm trade
        if (GameState.getTrade().state == 2) {
            ActionSender.get().confirmTrade();
            GameState.getTrade().step = 2;
        }
    }

    /**
     * Used for partners NameValidator accepts: it offers all of our xu and no items, accepts any
     * partner offer made only of store items, and confirms after a fixed wait.
     */
    private void runXuOffer() {
        ItemSlot[] offerSlots = new ItemSlot[12];
        cancelled = false;

        if (ChatUtil.isAgreed()) {
            // The whole current xu balance is both recorded locally and sent as the offer.
            GameState.getTrade().offeredXu = Player.getLocal().xu;
            GameState.tradeOffer = new ItemSlot[12];
            ActionSender.get().sendTradeOffer(Player.getLocal().xu, offerSlots);
            GameState.getTrade().step = 1;

            // Wait for partner state = 1
            long waitStart = System.currentTimeMillis();
            while (GameState.getTrade().state != 1) {
                if (cancelled || System.currentTimeMillis() - waitStart >= 20000L) {
                    if (GameState.tradeOpen) {
                        ActionSender.get().stopTrade();
                        ThreadUtil.sleep(1000L);
                    }
                    ThreadUtil.sleep(500L);
                    ChatUtil.sendMessage(partnerName, "Hãy giao dịch lại");
                    return;
                }
                ThreadUtil.sleep(200L);
            }

            waitStart = System.currentTimeMillis();
            // Validate partner offered xu amount
            int requiredXu = 0;
            // With requiredXu at 0, only a negative partnerXu fails this test.
            if (GameState.getTrade().partnerXu < requiredXu) {
                if (GameState.tradeOpen) {
                    ActionSender.get().stopTrade();
                    ThreadUtil.sleep(1000L);
                }
                ThreadUtil.sleep(500L);
                ChatUtil.sendMessage(partnerName, new StringBuffer().append("Cần giao dịch ").append(requiredXu).append("k xu").toString());
                return;
            }

            // Check partner isn't offering invalid items
            for (int i = 0; i < GameState.partnerOffer.length; i++) {
                if (GameState.partnerOffer[i] != null && ItemStore.findItem(GameState.partnerOffer[i].def.id) == null) {
                    if (GameState.tradeOpen) {
                        ActionSender.get().stopTrade();
                        ThreadUtil.sleep(1000L);
                    }
                    ThreadUtil.sleep(500L);
                    ChatUtil.sendMessage(partnerName, "Chỉ giao dịch xu");
                    return;
                }
            }

            // Wait 6 seconds
            while (System.currentTimeMillis() - waitStart < 6000L) {
                if (cancelled) {
                    ThreadUtil.sleep(500L);
                    ChatUtil.sendMessage(partnerName, "Hãy giao dịch lại");
                    return;
                }
                ThreadUtil.sleep(200L);
            }

            // Confirm and wait for state = 2
            ActionSender.get().confirmTrade();
            GameState.getTrade().step = 2;
            while (GameState.getTrade().state < 2) {
                if (cancelled || System.currentTimeMillis() - waitStart >= 20000L) {
                    if (GameState.tradeOpen) {
                        ActionSender.get().stopTrade();
                        ThreadUtil.sleep(1000L);
                    }
                    ThreadUtil.sleep(500L);
                    ChatUtil.sendMessage(partnerName, "Hãy giao dịch lại");
                    return;
                }
                ThreadUtil.sleep(200L);
            }
            return;
        }
        // Reached only when ChatUtil reports no agreement.
        if (GameState.tradeOpen) {
            ActionSender.get().stopTrade();
            ThreadUtil.sleep(1000L);
        }
        ThreadUtil.sleep(500L);
        ChatUtil.sendMessage(partnerName, "Hãy đồng ý giao dịch");
    }

    /**
     * One step of the bot loop, with priority order: missing bank data, death, leaving the saved
     * post, bank refill, a pending trade, then idle return and chat.
     */
    public final void tick() {
        // With no bank data on a town or dungeon map, it sends trade action 5 twice with pauses
        // and ends the tick; later ticks repeat this until bank data appears.
        if (Player.getLocal().bank == null && (Navigator.isTownMap(Navigator.mapIndex) || Navigator.isDungeon(Navigator.mapIndex))) {
            GameState.getTrade();
            GameState.sendTradeAction(5, 0, 0);
            ThreadUtil.sleep(1000L);
            GameState.getTrade();
            GameState.sendTradeAction(5, 0, 0);
            ThreadUtil.sleep(2000L);
            return;
        }
        if (Player.getLocal().hp <= 0) {
            handleRevive();
            return;
        } else if (mapIndex == Navigator.mapIndex && targetIndex == Navigator.cur) {
            // Withdraw listed items from the bank when stock is low
            if (Player.getLocal().bank != null && (Navigator.isTownMap(Navigator.mapIndex) || Navigator.isDungeon(Navigator.mapIndex))) {
                // stock is the store count of the first listed item that has a stack in the
                // inventory, or 0 if none does; at 12 or less (e.g. 12 yes, 13 no), with a listed
                // item in the bank and no trade open, it withdraws. The loop always leaves after
                // one decision.
                int i = 0;
                while (true) {
                    // Stock of the first listed item found in the inventory
                    int stock;
                    if (i < ItemStore.items.size()) {
                        ItemEntry item = (ItemEntry) ItemStore.items.elementAt(i);
                        if (Player.getLocal().findInventoryItem(item.def.id) == null) {
                            i++;
                            continue;
                        }
                        stock = item.getCount();
                    } else {
                        stock = 0;
                    }
                    if (stock <= 12) {
                        boolean hasBankItem;
                        bankCheck:
                        {
                            if (Player.getLocal().bank != null) {
                                for (int j = 0; j < ItemStore.items.size(); j++) {
                                    ItemEntry item = (ItemEntry) ItemStore.items.elementAt(j);
                                    if (Player.getLocal().findBankItem(item.def.id) != null) {
                                        hasBankItem = true;
                                        break bankCheck;
                                    }
                                }
                            }
                            hasBankItem = false;
                        }
                        if (hasBankItem && !GameState.tradeOpen) {
                            GameState.getTrade();
                            GameState.sendTradeAction(5, 0, 0);
                            int bankIdx = 0;
                            // freeSlots is read once per listed item and decreased per withdraw
                            // request, so the requests for that item stop when it reaches 0; every
                            // matching bank slot is scanned.
                            for (int j = 0; j < ItemStore.items.size(); j++) {
                                ItemEntry item = (ItemEntry) ItemStore.items.elementAt(j);
                                int freeSlots = Player.getLocal().freeSlots();
                                for (bankIdx = 0; bankIdx < Player.getLocal().bank.length; bankIdx++) {
                                    ItemSlot slot;
                                    if ((slot = Player.getLocal().bank[bankIdx]) != null && slot.def.id == item.def.id && freeSlots > 0) {
                                        ActionSender.get().withdraw(slot.index);
                                        freeSlots--;
                                    }
                                }
                            }
                            // Ending the tick here delays any pending trade until a later tick.
                            ThreadUtil.sleep(250L);
                            return;
                        }
                    }
                    break;
                }
            }
            if (tradePending) {
                Player partnerPlayer;
                int i = 0;
                String name = partnerName;
                // Find player in nearby list
                while (true) {
                    // Exact, case-sensitive name match against nearby players; the first match is
                    // used.
                    if (i < GameState.players.size()) {
                        if (((Player) GameState.players.elementAt(i)).name.equals(name)) {
                            partnerPlayer = (Player) GameState.players.elementAt(i);
                            break;
                        }
                        i++;
                    } else {
                        partnerPlayer = null;
                        break;
                    }
                }
                // A partner who is not nearby is told the saved map name and area, and the request
                // is dropped, so they must ask again.
                if (partnerPlayer == null) {
                    // Partner not found
                    if (partnerName != null) {
                        ChatUtil.sendMessage(partnerName, new StringBuffer().append("Đến ").append(Navigator.mapNames[Navigator.mapIndex]).append(" khu ").append(Navigator.cur).append(" để giao dịch nào bạn ơi!!").toString());
                    }
                    tradePending = false;
                    return;
                }
                // Determine trade direction
                if (NameValidator.isValidName(partnerName) && !partnerName.equals("")) {
                    runXuOffer();
                    tradePending = false;
                    return;
                }
                if (xuMode) {
                    runXuTrade(partnerPlayer);
                } else {
                    runItemTrade(partnerPlayer);
                }
                // Runs after either trade method, whatever its outcome; element 0 requires at
                // least one store item, and its stackable flag alone decides the follow-up
                // confirmation.
                ThreadUtil.sleep(500L);
                tradePending = false;
                ItemEntry item = (ItemEntry) ItemStore.items.elementAt(0);
                if (item.def.stackable) {
                    ActionSender.get().confirmItemTrade();
                    ChatUtil.waitForServer();
                    ChatUtil.refresh();
                    ThreadUtil.sleep(200L);
                }
            } else {
                // When no trade is pending, the bot returns to the point saved in resetState
                // before chatting.
                if (Player.getLocal().x != randX || Player.getLocal().y != randY) {
                    Player.getLocal().moveTo(randX, randY);
                    ThreadUtil.sleep(1000L);
                }
                String chatMsg;
                // Chats only after ChatHelper.chatInterval has passed and when the next message is
                // non-empty; e.g. "hello" is sent as "42 hello 7".
                if (System.currentTimeMillis() - lastChatTime < ChatHelper.chatInterval || (chatMsg = ChatHelper.nextChatMessage()).equals("")) {
                    return;
                }
                ActionSender.get().sendChat(new StringBuffer().append(randomBelow(99)).append(" ").append(chatMsg).append(" ").append(randomBelow(99)).toString());
                lastChatTime = System.currentTimeMillis();
            }
        } else {
            attackAt(mapIndex, targetIndex, -1, -1);
        }
    }

    public final String toString() {
        return "Bán đồ";
    }

    /**
     * Sets every static back to null or false; tradeMode and random stay null until cinitclone
     * runs.
     */
    public static void clears() {
        tradeMode = null;
        altTradeMode = null;
        itemCheckEnabled = false;
        cancelled = false;
        random = null;
    }

    public static void cinitclone() {
        // tradeMode spells the same word as the listless chat command, and item checking starts
        // enabled.
        tradeMode = new String(new char[]{'v', 't', 'h'});
        altTradeMode = new String(new char[]{'v', 't', 'h', 'a', 't'});
        itemCheckEnabled = true;
        random = new Random();
    }

}
