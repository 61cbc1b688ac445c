/*
 * Runs a shop bot that sells and buys listed items with other players through the game's trade
 * window. Chat commands reach onTradeMessage, and startTrade handles place choices; both only
 * record a partner, an optional order in offerItems and offerCounts, and the pendingRequest flag.
 * Each update call keeps the bot at the map, zone and spot recorded by reset, refills stock from
 * the chest, and, when a request is pending and the partner is present, runs one of the three
 * trade routines. Those routines drive the trade through ActionSender and poll GameState's trade
 * states, coins and offers until they confirm or cancel.
 */
package app.trade2;

import app.trade2.main.MainMenu;

import java.util.Random;

/**
 * Extends AutoBot for mapIndex, zoneIndex, waitForRevive and moveAndAttack, which update uses to
 * keep the bot at its recorded post.
 */
public final class TradeHandler extends AutoBot {
    /**
     * Spot recorded by reset; when no request is pending, update walks back here before
     * advertising.
     */
    private int lastMapX;
    private int lastMapY;
    /**
     * Set when a trade is requested and cleared by update once the request has been handled or the
     * partner is absent; while it is set, onTradeMessage takes no new order.
     */
    private boolean pendingRequest;
    /**
     * Only ever set true, by startTrade in buy mode; it makes executeCoinTrade wait for the window
     * instead of walking to the partner and requesting the trade.
     */
    private boolean isLocalTrade;
    /**
     * Chooses the routine update runs for a non-supplier: true runs executeCoinTrade, where the
     * bot pays coins, and false runs executeOfferTrade, where the bot offers goods.
     */
    private boolean isDirectOffer;
    private String partnerName;
    /**
     * Parallel lists: element t of offerItems is an ItemInfo and element t of offerCounts is the
     * Integer amount ordered of it; null means no goods are offered.
     */
    private ObjectList offerItems;
    private ObjectList offerCounts;
    /**
     * Time of the last advert sent; reset sets it to 0 so the first idle update advertises at
     * once.
     */
    private long lastChatTime;
    /**
     * Compared with MessageUtil.currentTag before any goods are gathered for an offer.
     */
    public static String tradeTag;
    public static String altTradeTag;
    /**
     * Gates the gathering of goods in executeOfferTrade; clears sets it false, which also keeps
     * tradeTag, by then null, from being read there.
     */
    public static boolean tradeEnabled;
    /**
     * Reset to false when each trade routine starts and polled by its wait loops; a loop that sees
     * it true abandons the trade.
     */
    public static boolean tradeCancelled;

    /**
     * Created by cinitclone and nulled by clears, so randomBelow works only between a cinitclone
     * and a clears.
     */
    private static Random random;
    static {
        Static.regClass(22);
        // Fills the static tags, the enabled flag and the Random; clears undoes this.
        cinitclone();
    }

    /**
     * In buy mode the request is marked direct and local, so for a non-supplier update runs
     * executeCoinTrade, which waits for the window instead of requesting it. Otherwise a non-empty
     * supplier name gets a pending request that update runs as executeCoinOnlyTrade, and any other
     * partner makes the bot close the place.
     */
    public final void startTrade(String partnerName, int placeID) {
        if (ItemTable.isBuyMode()) {
            ActionSender.getInstance().choosePlace(placeID);
            this.partnerName = partnerName;
            isDirectOffer = true;
            isLocalTrade = true;
            offerItems = null;
            offerCounts = null;
            pendingRequest = true;
            return;
        }
        if (StringUtil.isSupplier(partnerName) && !partnerName.equals("")) {
            ActionSender.getInstance().choosePlace(placeID);
            this.partnerName = partnerName;
            isDirectOffer = false;
            offerItems = null;
            offerCounts = null;
            pendingRequest = true;
            return;
        }
        ActionSender.getInstance().closePlace();
    }

    /**
     * Disconnects, then shows the reconnect popup when reconnecting is enabled and an account is
     * kept, or the login menu otherwise. executeOfferTrade calls it when the goods it must offer
     * cannot be found in the inventory.
     */
    private static void advanceZone() {
        System.out.println("Disconnected");
        MessageUtil.disconnect();
        if (Player.reconnectEnabled && MessageUtil.account != null) {
            PopupManager.getInstance().showReconnect();
        } else {
            MainMenu.showLogin();
        }
    }

    /**
     * Acts only while no request is pending: the first word of the split message, compared
     * case-insensitively, selects an order ("m"), a bare trade request ("vth"), or an advert reply
     * for anything else. While a request is pending and no trade window is open, the sender is
     * told the bot is busy.
     */
    public final void onTradeMessage(String playerName, String message) {
        String[] parts = MessageUtil.split(message);
        if (!this.pendingRequest) {
            if (parts[0].toLowerCase().equals("m")) {
                // Suppliers are refused orders; they are served only by the coin-only trade.
                if (StringUtil.isSupplier(playerName)) {
                    MessageUtil.whisper(playerName, "NV trong danh sách thêm đồ sao có thể mua đồ!");
                } else {
                    ObjectList items = new ObjectList();
                    ObjectList amounts = new ObjectList();
                    int totalItems = 0;
                    // The loop reads words 1 and 2, then 3 and 4, and so on; t < last keeps
                    // parts[t + 1] in range and drops a trailing unpaired word. For "m 3 A 50 B",
                    // length 5 gives last 4, so t takes the values 1 and then 3.
                    int last = parts.length - 1;
                    // arguments come in pairs: amount followed by item name
                    for (int t = 1; t < last; t += 2) {
                        String itemName = parts[t + 1];
                        String amountStr = parts[t];
                        ItemInfo item;
                        // The item check comes before the amount parse, so an unknown or unsold
                        // name is reported even when its amount is bad.
                        if ((item = ItemTable.findByName(itemName)) != null && item.isForSale()) {
                            int amount;
                            try {
                                amount = Integer.parseInt(amountStr);
                            } catch (NumberFormatException ex) {
                                MessageUtil.whisper(playerName, "Số lượng lỗi!!");
                                continue;
                            }
                            if (amount <= 0) {
                                MessageUtil.whisper(playerName, "Số lượng lỗi!!");
                                continue;
                            }

                            // An item is taken once an order: a second pair of it would be
                            // offered from the slots of the first.
                            if (items.contains(item)) {
                                MessageUtil.whisper(playerName, "Số lượng lỗi!!");
                                continue;
                            }

                            // Short stock rejects only this pair; the loop goes on with the
                            // remaining pairs.
                            if (item.getStock() < amount) {
                                MessageUtil.whisper(playerName, "Số lượng Item này hiện không đủ đâu bạn!");
                            } else {
                                // A stackable item goes out as one split stack and fills one of
                                // the 12 trade slots, while a non-stackable one takes one slot per
                                // unit. With 3 of a non-stackable item and 50 of a stackable one,
                                // totalItems becomes 3 + 1 = 4.
                                int slotsNeeded;
                                if (item.template.stackable) {
                                    slotsNeeded = 1;
                                } else {
                                    slotsNeeded = amount;
                                }
                                // This 12-slot cap is what keeps executeOfferTrade from writing
                                // past its 12-entry slots array. The first pair that would exceed
                                // it ends parsing, and the pairs already accepted still form the
                                // order.
                                if (totalItems + slotsNeeded > 12) {
                                    MessageUtil.whisper(playerName, "Item này chỉ được giao dịch tối đa 12v 1 lần!!");
                                    break;
                                }
                                totalItems += slotsNeeded;
                                items.addElement(item);
                                amounts.addElement(new Integer(amount));
                            }
                        } else {
                            MessageUtil.whisper(playerName, "Mình không bán vật phẩn này ạ!!");
                        }
                    }

                    // An order with at least one valid pair becomes the pending request; update
                    // sells it with executeOfferTrade because isDirectOffer is false.
                    if (items.size() == 0) {
                        MessageUtil.whisper(playerName, "Không có giao dịch!");
                    } else {
                        this.partnerName = playerName;
                        isDirectOffer = false;
                        offerItems = items;
                        offerCounts = amounts;
                        pendingRequest = true;
                    }
                }
            } else if (parts[0].toLowerCase().equals("vth")) {
                this.partnerName = playerName;
                isDirectOffer = false;
                offerItems = null;
                offerCounts = null;
                pendingRequest = true;
            } else {
                AutoAdvert.reply(playerName, true);
            }
        } else if (!GameState.tradeOpen) {
            MessageUtil.whisper(playerName, "Đang giao dịch!!");
        }
    }

    /**
     * Records the current map, zone and position as the post that update holds, clears any pending
     * request and the advert timer, and sets ItemTable.selectedIndex to -1.
     */
    public final void reset() {
        super.reset();
        mapIndex = Navigator.mapId;
        super.zoneIndex = Navigator.zoneId;
        System.currentTimeMillis();
        lastMapX = Player.getLocalPlayer().x;
        lastMapY = Player.getLocalPlayer().y;
        lastChatTime = 0L;
        pendingRequest = false;
        ItemTable.selectedIndex = -1;
    }

    /**
     * Returns a value from 0 to 98 from the shared Random; update puts one on each side of an
     * advert.
     */
    private static int randomBelow(int bound) {
        return random.nextInt(99);
    }

    /**
     * Sells the pending order to player. It gathers the ordered goods into up to 12 slots and
     * prices them, requests and opens the trade, and offers the goods for no coins. It then polls
     * the partner's trade state until it can confirm, or it cancels and whispers why. When
     * offerItems is null, tradeEnabled is false or the tag differs, nothing is gathered and
     * requiredCoins stays 0.
     */
    private void executeOfferTrade(Player player) {
        InventorySlot[] slots = new InventorySlot[12];
        int slotIndex = 0;
        // Sum over the order of amount * sellPrice * 1000 / sellUnit; it is whispered to the
        // partner in thousands.
        int requiredCoins = 0;

        if (offerItems != null && tradeEnabled && tradeTag.equals(MessageUtil.currentTag)) {
            ThreadUtil.sleep(500L);

            for (int t = 0; t < offerItems.size(); t++) {
                ItemInfo item = (ItemInfo) offerItems.elementAt(t);
                int amount = ((Integer) offerCounts.elementAt(t)).intValue();
                // A stackable order is split off its stack so that exactly the ordered amount goes
                // into one trade slot.
                if (item.template.stackable) {
                    InventorySlot slot;
                    // With no stack of the item left, the bot disconnects and gives up the trade.
                    if ((slot = Player.getLocalPlayer().findItem(item.template.id)) == null) {
                        advanceZone();
                        return;
                    }
                    ActionSender.getInstance().splitItem(slot.index, amount);
                    MessageUtil.waitForServer();
                    // look for the stack that now holds exactly the requested amount
                    Player localPlayer = Player.getLocalPlayer();
                    // The split result is found by its quantity, so a stack that already held
                    // exactly the amount may be taken instead of the new one; either way the slot
                    // holds the ordered amount.
                    InventorySlot splitSlot = null;
                    for (int m = 0; m < localPlayer.inventory.length; m++) {
                        InventorySlot candidate;
                        if ((candidate = localPlayer.inventory[m]) != null && candidate.template.id == item.template.id
                                && candidate.quantity == amount) {
                            splitSlot = candidate;
                            break;
                        }
                    }
                    if (splitSlot == null) {
                        advanceZone();
                        return;
                    }
                    slots[slotIndex++] = splitSlot;
                } else {
                    // Non-stackable units are taken one slot each. m is kept across units and
                    // incremented before continue nextUnit, because the jump skips the for loop's
                    // own m++; without it, the same slot would be taken for every unit. Running
                    // out of slots before reaching amount units disconnects.
                    Player localPlayer = Player.getLocalPlayer();
                    int k = 0;
                    int m = 0;
                    nextUnit:
                    while (k < amount) {
                        for (; m < localPlayer.inventory.length; m++) {
                            InventorySlot slot;
                            if ((slot = localPlayer.inventory[m]) != null && slot.template.id == item.template.id) {
                                slots[slotIndex++] = slot;
                                m++;
                                k++;
                                continue nextUnit;
                            }
                        }
                        advanceZone();
                        return;
                    }
                }
                // With amount 5, sellPrice 3 and sellUnit 10, this adds 5 * 3 * 1000 / 10 = 1500,
                // which the integer division in the whisper shows as 1k. Multiplying before
                // dividing keeps fractional units counted.
                requiredCoins += amount * item.sellPrice * 1000 / item.sellUnit;
            }

            // A priced order never asks for 0 coins, so a partner who puts in no coins cannot take
            // the goods.
            if (requiredCoins == 0) {
                requiredCoins = 1;
            }
        }

        // From here on the flow runs whether or not any goods were gathered.
        tradeCancelled = false;
        Player.getLocalPlayer().moveTo(player.x, player.y);
        ActionSender.getInstance().requestTrade(player.id);
        // If the window does not open, any half-open trade is cancelled and the partner is asked
        // to accept; update clears pendingRequest afterwards.
        if (!MessageUtil.awaitTradeOpen()) {
            if (GameState.tradeOpen) {
                ActionSender.getInstance().cancelTrade();
                ThreadUtil.sleep(1000L);
            }

            ThreadUtil.sleep(500L);
            MessageUtil.whisper(this.partnerName, "Hãy đồng ý giao dịch");
        } else {
            // The offered slots are copied into GameState.myOffer and, after a bounds check on
            // each index, cleared from the local inventory array.
            GameState.getInstance().offeredCoins = 0;
            GameState.myOffer = new InventorySlot[12];
            int t = 0;

            while (t < 12) {
                GameState.myOffer[t] = slots[t];
                if (slots[t] != null && slots[t].index >= 0 && slots[t].index < Player.getLocalPlayer().inventory.length) {
                    int slotId = slots[t].index;
                    Player.getLocalPlayer().inventory[slotId] = null;
                }

                ++t;
            }

            // Goods are offered with 0 coins, and then myTradeState is set to 1.
            ActionSender.getInstance().offerTrade(0, slots);
            GameState.getInstance().myTradeState = 1;
            // startTime bounds the waits at 20 seconds and is reset each time the partner is seen
            // in state 1. waitTime is the last time state 1 was seen, and it must be 1 second old
            // before a state of 2 or more is acted on.
            long startTime = System.currentTimeMillis();
            long waitTime = System.currentTimeMillis();

            while (true) {
                // In state 0 the partner has not moved yet; after 20 seconds, or on a cancel, the
                // trade is dropped.
                if (GameState.getInstance().partnerTradeState == 0) {
                    if (tradeCancelled || System.currentTimeMillis() - startTime >= 20000L) {
                        if (GameState.tradeOpen) {
                            ActionSender.getInstance().cancelTrade();
                            ThreadUtil.sleep(1000L);
                        }

                        ThreadUtil.sleep(500L);
                        MessageUtil.whisper(this.partnerName, "Hãy giao dịch lại");
                        return;
                    }
                } else if (GameState.getInstance().partnerTradeState != 1) {
                    // A state of 2 or more is acted on only 1 second after the last state-1 poll,
                    // and the trade is then confirmed only if the partner's coins still reach
                    // requiredCoins.
                    if (GameState.getInstance().partnerTradeState >= 2 && System.currentTimeMillis() - waitTime >= 1000L) {
                        if (GameState.getInstance().partnerCoins >= requiredCoins) {
                            ActionSender.getInstance().confirmTrade();
                            GameState.getInstance().myTradeState = 2;
                            return;
                        }

                        if (GameState.tradeOpen) {
                            ActionSender.getInstance().cancelTrade();
                            ThreadUtil.sleep(1000L);
                        }

                        ThreadUtil.sleep(500L);
                        MessageUtil.whisper(this.partnerName, "Bạn cần giao dịch " + (requiredCoins / 1000) + "k xu nhé");
                        return;
                    }
                } else {
                    // In state 1 the partner's offer is checked for enough coins and for items
                    // outside ItemTable. The partner then gets up to 6 seconds in that state
                    // before the wait for state 2 or more.
                    startTime = System.currentTimeMillis();

                    if (GameState.getInstance().partnerCoins < requiredCoins) {
                        if (GameState.tradeOpen) {
                            ActionSender.getInstance().cancelTrade();
                            ThreadUtil.sleep(1000L);
                        }

                        ThreadUtil.sleep(500L);
                        MessageUtil.whisper(this.partnerName, "Không đủ xu. Bạn cần giao dịch " + (requiredCoins / 1000) + "k xu nhé");
                        return;
                    }

                    for (int i = 0; i < GameState.partnerOffer.length; ++i) {
                        if (GameState.partnerOffer[i] != null && ItemTable.findById(GameState.partnerOffer[i].template.id) == null) {
                            if (GameState.tradeOpen) {
                                ActionSender.getInstance().cancelTrade();
                                ThreadUtil.sleep(1000L);
                            }

                            ThreadUtil.sleep(500L);
                            MessageUtil.whisper(this.partnerName, "Chỉ GD xu");
                            return;
                        }
                    }

                    // Loops while the partner stays in state 1, for at most 6 seconds, refreshing
                    // waitTime so that the later confirm keeps its 1-second gap.
                    for (; System.currentTimeMillis() - startTime < 6000L && GameState.getInstance().partnerTradeState == 1; ThreadUtil.sleep(200L)) {
                        if (tradeCancelled) {
                            ThreadUtil.sleep(500L);
                            MessageUtil.whisper(this.partnerName, "Hãy giao dịch lại");
                            return;
                        }

                        waitTime = System.currentTimeMillis();
                    }

                    // Waits for state 2 or more, and drops the trade on a cancel, after 20 seconds
                    // from startTime, or if the coins fall below requiredCoins. On success the
                    // outer loop waits out the 1-second gap and reaches the confirm branch.
                    while (GameState.getInstance().partnerTradeState < 2) {
                        if (tradeCancelled || System.currentTimeMillis() - startTime >= 20000L || GameState.getInstance().partnerCoins < requiredCoins) {
                            if (GameState.tradeOpen) {
                                ActionSender.getInstance().cancelTrade();
                                ThreadUtil.sleep(1000L);
                            }

                            ThreadUtil.sleep(500L);
                            MessageUtil.whisper(this.partnerName, "Hãy giao dịch lại");
                            return;
                        }

                        waitTime = System.currentTimeMillis();
                        ThreadUtil.sleep(200L);
                    }
                }

                ThreadUtil.sleep(200L);
            }
        }
    }

    /**
     * Buys from player. Once the partner's offer reaches state 1, every offered item must be
     * wanted in ItemTable and must stay under its buyLimit; the bot then offers their price in
     * coins, waits and confirms. Any failed check cancels the trade and whispers the reason.
     */
    private void executeCoinTrade(Player player) {
        InventorySlot[] slots = new InventorySlot[12];
        tradeCancelled = false;
        // A local trade is not requested here; the loop only waits up to 10 seconds, polling each
        // second, and then goes on to the state wait below either way.
        if (isLocalTrade) {
            long startTime = System.currentTimeMillis();

            // wait up to 10 seconds for the trade window to open
            while (!GameState.tradeOpen && System.currentTimeMillis() - startTime < 10000L) {
                ThreadUtil.sleep(1000L);
            }
        } else {
            Player.getLocalPlayer().moveTo(player.x, player.y);
            ActionSender.getInstance().requestTrade(player.id);
            if (!MessageUtil.awaitTradeOpen()) {
                if (GameState.tradeOpen) {
                    ActionSender.getInstance().cancelTrade();
                    ThreadUtil.sleep(1000L);
                }

                MessageUtil.whisper(partnerName, "Hãy đồng ý giao dịch");
                return;
            }
        }

        long startTime = System.currentTimeMillis();

        // Waits up to 20 seconds for the partner to reach state 1 before the offer is read.
        while (GameState.getInstance().partnerTradeState != 1) {
            if (!tradeCancelled && System.currentTimeMillis() - startTime < 20000L) {
                ThreadUtil.sleep(200L);
            } else {
                if (GameState.tradeOpen) {
                    ActionSender.getInstance().cancelTrade();
                    ThreadUtil.sleep(1000L);
                }

                MessageUtil.whisper(partnerName, "Hãy giao dịch lại");
                return;
            }
        }

        ObjectList itemList = new ObjectList();
        ObjectList countList = new ObjectList();
        int offerValue = 0;

        // Amounts are tallied per item over the partner's slots: a stackable slot counts its
        // quantity, a non-stackable slot counts 1, and a repeated item adds to its first entry.
        // Two non-stackable slots of one item give a count of 2.
        for (int t = 0; t < GameState.partnerOffer.length; ++t) {
            if (GameState.partnerOffer[t] != null) {
                ItemInfo item;
                // An item not in ItemTable, or not wanted, rejects the whole trade; the whisper
                // names the slot index t.
                if ((item = ItemTable.findById(GameState.partnerOffer[t].template.id)) == null || !item.isWanted()) {
                    if (GameState.tradeOpen) {
                        ActionSender.getInstance().cancelTrade();
                        ThreadUtil.sleep(1000L);
                    }

                    MessageUtil.whisper(partnerName, "Item " + t + ": bạn đã GD vp mk ko mua");
                    return;
                }

                int amount;
                if (GameState.partnerOffer[t].template.stackable) {
                    amount = GameState.partnerOffer[t].quantity;
                } else {
                    amount = 1;
                }

                if (!itemList.contains(item)) {
                    itemList.addElement(item);
                    countList.addElement(new Integer(amount));
                } else {
                    int index = itemList.indexOf(item);
                    int totalAmount = ((Integer) countList.elementAt(index)).intValue() + amount;
                    countList.setElementAt(new Integer(totalAmount), index);
                }
            }
        }

        if (itemList.size() == 0) {
            if (GameState.tradeOpen) {
                ActionSender.getInstance().cancelTrade();
                ThreadUtil.sleep(1000L);
            }

            MessageUtil.whisper(partnerName, "Giao dịch trống");
        } else {
            // The loop checks every item against its buyLimit and sums offerValue first. Coins are
            // offered only once t passes the last item, so any over-limit item stops the trade
            // before coins are put in.
            int t = 0;

            while (true) {
                if (t >= itemList.size()) {
                    // offerValue is checked against the bot's coins before the offer; the goods
                    // slots stay empty.
                    if (offerValue <= Player.getLocalPlayer().coins) {
                        GameState.getInstance().offeredCoins = 0;
                        GameState.myOffer = slots;
                        ActionSender.getInstance().offerTrade(offerValue, slots);
                        GameState.getInstance().myTradeState = 1;
                        long waitTime = System.currentTimeMillis();

                        // A fixed 5-second pause, ended early only by a cancel, comes before the
                        // wait for the partner.
                        while (System.currentTimeMillis() - waitTime < 5000L) {
                            if (tradeCancelled) {
                                MessageUtil.whisper(partnerName, "Hãy giao dịch lại");
                                return;
                            }

                            ThreadUtil.sleep(200L);
                        }

                        // The 20-second limit counts from waitTime, so it includes the 5-second
                        // pause.
                        while (GameState.getInstance().partnerTradeState < 2) {
                            if (tradeCancelled || System.currentTimeMillis() - waitTime >= 20000L) {
                                if (GameState.tradeOpen) {
                                    ActionSender.getInstance().cancelTrade();
                                    ThreadUtil.sleep(1000L);
                                }

                                ThreadUtil.sleep(500L);
                                MessageUtil.whisper(partnerName, "Hãy giao dịch lại");
                                return;
                            }

                            ThreadUtil.sleep(200L);
                        }

                        // Confirms only on exactly state 2; a higher state ends the routine
                        // without a confirm.
                        if (GameState.getInstance().partnerTradeState == 2) {
                            ActionSender.getInstance().confirmTrade();
                            GameState.getInstance().myTradeState = 2;
                        }
                    } else {
                        if (GameState.tradeOpen) {
                            ActionSender.getInstance().cancelTrade();
                        }

                        MessageUtil.whisper(partnerName, "Hiện mk ko đủ xu, xin bạn quay lại sau");
                    }
                    return;
                }

                ItemInfo item = (ItemInfo) itemList.elementAt(t);
                int amount = ((Integer) countList.elementAt(t)).intValue();
                // With 4 held, an amount of 3 and a buyLimit of 6, the sum 4 + 3 = 7 exceeds the
                // limit and the trade is cancelled.
                if (Player.getLocalPlayer().countItem(item.template.id) + amount > item.buyLimit) {
                    if (GameState.tradeOpen) {
                        ActionSender.getInstance().cancelTrade();
                        ThreadUtil.sleep(1000L);
                    }

                    MessageUtil.whisper(partnerName, item.template.name + " bạn đá bán quá số mk cần mua");
                    return;
                }

                // For 2 units at buyPrice 3 and buyUnit 1, this adds 2 * 3 * 1000 / 1 = 6000.
                offerValue += amount * item.buyPrice * 1000 / item.buyUnit;
                ++t;
            }
        }
    }

    /**
     * Trades with a supplier. It sends no request and does not move, only waiting for the window,
     * and then offers all of the bot's coins and no goods. After the partner reaches state 1 and
     * holds only ItemTable items, it waits 6 seconds, confirms, and then waits up to 20 seconds
     * for the partner's state of 2 or more.
     */
    private void executeCoinOnlyTrade() {
        InventorySlot[] slots = new InventorySlot[12];
        tradeCancelled = false;
        if (!MessageUtil.awaitTradeOpen()) {
            if (GameState.tradeOpen) {
                ActionSender.getInstance().cancelTrade();
                ThreadUtil.sleep(1000L);
            }

            ThreadUtil.sleep(500L);
            MessageUtil.whisper(partnerName, "Hãy đồng ý giao dịch");
        } else {
            // Both offeredCoins and the sent offer use the coins held at this moment.
            GameState.getInstance().offeredCoins = Player.getLocalPlayer().coins;
            GameState.myOffer = new InventorySlot[12];
            ActionSender.getInstance().offerTrade(Player.getLocalPlayer().coins, slots);
            GameState.getInstance().myTradeState = 1;
            long startTime = System.currentTimeMillis();

            while (GameState.getInstance().partnerTradeState != 1) {
                if (!tradeCancelled && System.currentTimeMillis() - startTime < 20000L) {
                    ThreadUtil.sleep(200L);
                } else {
                    if (GameState.tradeOpen) {
                        ActionSender.getInstance().cancelTrade();
                        ThreadUtil.sleep(1000L);
                    }

                    ThreadUtil.sleep(500L);
                    MessageUtil.whisper(partnerName, "Hãy giao dịch lại");
                    return;
                }
            }

            long waitTime = System.currentTimeMillis();
            if (GameState.getInstance().partnerCoins < 0) {
                if (GameState.tradeOpen) {
                    ActionSender.getInstance().cancelTrade();
                    ThreadUtil.sleep(1000L);
                }

                ThreadUtil.sleep(500L);
                MessageUtil.whisper(partnerName, "Cần giao dịch 0k xu");
            } else {
                for (int t = 0; t < GameState.partnerOffer.length; ++t) {
                    if (GameState.partnerOffer[t] != null && ItemTable.findById(GameState.partnerOffer[t].template.id) == null) {
                        if (GameState.tradeOpen) {
                            ActionSender.getInstance().cancelTrade();
                            ThreadUtil.sleep(1000L);
                        }

                        ThreadUtil.sleep(500L);
                        MessageUtil.whisper(partnerName, "Chỉ giao dịch xu");
                        return;
                    }
                }

                // A fixed 6-second pause, ended early only by a cancel, comes before the confirm.
                while (System.currentTimeMillis() - waitTime < 6000L) {
                    if (tradeCancelled) {
                        ThreadUtil.sleep(500L);
                        MessageUtil.whisper(partnerName, "Hãy giao dịch lại");
                        return;
                    }

                    ThreadUtil.sleep(200L);
                }

                ActionSender.getInstance().confirmTrade();
                GameState.getInstance().myTradeState = 2;

                // Here the bot confirms before the partner does; the 20-second limit counts from
                // waitTime, so it includes the 6-second pause.
                while (GameState.getInstance().partnerTradeState < 2) {
                    if (tradeCancelled || System.currentTimeMillis() - waitTime >= 20000L) {
                        if (GameState.tradeOpen) {
                            ActionSender.getInstance().cancelTrade();
                            ThreadUtil.sleep(1000L);
                        }

                        ThreadUtil.sleep(500L);
                        MessageUtil.whisper(partnerName, "Hãy giao dịch lại");
                        return;
                    }

                    ThreadUtil.sleep(200L);
                }
            }
        }
    }

    /**
     * Runs one step of the bot in priority order. It opens menu 5 twice in a village or town while
     * the player's chest is null, and waits for revive when dead. On another map or zone it heads
     * back to the post; otherwise it restocks, serves a pending request, or holds position and
     * advertises.
     */
    public final void update() {
        if (Player.getLocalPlayer().chest == null && (Navigator.isVillage(Navigator.mapId) || Navigator.isTown(Navigator.mapId))) {
            GameState.getInstance();
            GameState.openMenu(5, 0, 0);
            ThreadUtil.sleep(1000L);

            GameState.getInstance();
            GameState.openMenu(5, 0, 0);
            ThreadUtil.sleep(2000L);
        } else if (Player.getLocalPlayer().hp <= 0) {
            waitForRevive();
        } else if (mapIndex == Navigator.mapId && super.zoneIndex == Navigator.zoneId) {
            if (Player.getLocalPlayer().chest != null && (Navigator.isVillage(Navigator.mapId) || Navigator.isTown(Navigator.mapId))) {
                // stock of the first listed item that is in the inventory
                int stock = 0;
                for (int t = 0; t < ItemTable.items.size(); ++t) {
                    ItemInfo item = (ItemInfo) ItemTable.items.elementAt(t);
                    if (Player.getLocalPlayer().findItem(item.template.id) != null) {
                        stock = item.getStock();
                        break;
                    }
                }

                // Restocking runs when that stock is 12 or less, and no listed item in the
                // inventory leaves stock at 0, which also restocks. A step that takes from the
                // chest returns early, so trades and adverts wait for the next update.
                if (stock <= 12) {
                    boolean chestHasItems = false;
                    if (Player.getLocalPlayer().chest != null) {
                        for (int t = 0; t < ItemTable.items.size(); ++t) {
                            ItemInfo item = (ItemInfo) ItemTable.items.elementAt(t);
                            if (Player.getLocalPlayer().findChestItem(item.template.id) != null) {
                                chestHasItems = true;
                                break;
                            }
                        }
                    }

                    if (chestHasItems && !GameState.tradeOpen) {
                        GameState.getInstance();
                        GameState.openMenu(5, 0, 0);
                        int t = 0;

                        for (int i = 0; i < ItemTable.items.size(); ++i) {
                            ItemInfo item = (ItemInfo) ItemTable.items.elementAt(i);
                            // freeSlots is read once per listed item and counted down per take, so
                            // no more chest slots of that item are taken than there are free
                            // inventory slots.
                            int freeSlots = Player.getLocalPlayer().freeSlotCount();

                            for (t = 0; t < Player.getLocalPlayer().chest.length; ++t) {
                                InventorySlot slot;
                                if ((slot = Player.getLocalPlayer().chest[t]) != null && slot.template.id == item.template.id && freeSlots > 0) {
                                    ActionSender.getInstance().takeFromChest(slot.index);
                                    --freeSlots;
                                }
                            }
                        }

                        ThreadUtil.sleep(250L);
                        return;
                    }
                }
            }

            if (pendingRequest) {
                boolean playerNearby = false;
                Player player = null;

                int p;
                // The partner must be in GameState.players under the exact name; otherwise they
                // are told this map and zone and the request is dropped.
                for (p = 0; p < GameState.players.size(); ++p) {
                    if (((Player) GameState.players.elementAt(p)).name.equals(partnerName)) {
                        playerNearby = true;
                        player = (Player) GameState.players.elementAt(p);
                        break;
                    }
                }

                if (!playerNearby) {
                    if (partnerName != null) {
                        MessageUtil.whisper(partnerName, "Đến " + Navigator.mapNames[Navigator.mapId] + " khu " + Navigator.zoneId + " để giao dịch nào bạn ơi!!");
                    }

                    pendingRequest = false;
                } else {
                    // Non-suppliers, and an empty name, are sold to or bought from. Suppliers get
                    // the coin-only trade.
                    if (!StringUtil.isSupplier(partnerName) || partnerName.equals("")) {
                        if (isDirectOffer) {
                            executeCoinTrade(player);
                        } else {
                            executeOfferTrade(player);
                        }

                        ThreadUtil.sleep(500L);
                        pendingRequest = false;

                        ItemInfo firstItem;
                        // After executeCoinTrade or executeOfferTrade, a stackable first listed
                        // item triggers a fresh inventory request, a server wait and a local
                        // refresh.
                        if ((firstItem = (ItemInfo) ItemTable.items.elementAt(0)).template.stackable) {
                            ActionSender.getInstance().requestInventory();
                            MessageUtil.waitForServer();
                            MessageUtil.refreshInventory();
                            ThreadUtil.sleep(200L);
                        }
                    } else {
                        executeCoinOnlyTrade();
                        pendingRequest = false;
                    }
                }
            } else {
                // With no request pending, the bot walks back to the spot recorded by reset and
                // sends the next advert once AutoAdvert.interval has passed since lastChatTime. An
                // empty message sends nothing and leaves the timer as it is, so the advert is
                // tried again on the next update.
                if (Player.getLocalPlayer().x != lastMapX || Player.getLocalPlayer().y != lastMapY) {
                    Player.getLocalPlayer().moveTo(lastMapX, lastMapY);
                    ThreadUtil.sleep(1000L);
                }

                long currentTime = System.currentTimeMillis();
                if (currentTime - lastChatTime >= AutoAdvert.interval) {
                    String advertMessage = AutoAdvert.nextMessage();
                    if (!advertMessage.equals("")) {
                        // A random number from 0 to 98 is put on each side of the advert text.
                        ActionSender.getInstance().sendChat(randomBelow(99) + " " + advertMessage + " " + randomBelow(99));
                        lastChatTime = System.currentTimeMillis();
                    }
                }
            }
        } else {
            // Off the recorded map or zone, the recorded mapIndex and zoneIndex are passed to
            // moveAndAttack.
            moveAndAttack(mapIndex, super.zoneIndex, -1, -1);
        }
    }

    public final String toString() {
        return "Bán đồ";
    }

    /**
     * Sets the static state that the trade routines read: tradeTag and altTradeTag built from
     * character arrays, tradeEnabled set true, and a new Random. The static block calls it, and
     * calling it after clears restores the same values.
     */
    public static void cinitclone() {
        tradeTag = new String(new char[]{'v', 't', 'h'});
        altTradeTag = new String(new char[]{'v', 't', 'h', 'a', 't'});
        tradeEnabled = true;
        random = new Random();
    }

    /**
     * Resets all five static fields to null or false; after this, adverts in update need
     * cinitclone to run again, because randomBelow reads random.
     */
    public static void clears() {
        tradeTag = null;
        altTradeTag = null;
        tradeEnabled = false;
        tradeCancelled = false;
        random = null;
    }
}
