/*
 * Runs an unattended trading post: the bot waits at a recorded map, zone and spot, posts
 * advertising chat, and carries out trades that players set up by trade requests or whispered
 * commands. requestTrade and handleTradeCommand only record an order in shared fields: pending,
 * partnerName, useSimpleMode, waitForPartner and the two offered lists. runTick later finds the
 * partner and runs one of three trade routines, then clears pending. All three routines poll
 * GameState trade fields and the static cancelRequested flag in sleep loops. reset must run first
 * so the home map, zone and spot are captured.
 */
package bot.auto;

import java.util.Random;
import bot.auto.main.MainScreen;

/**
 * Builds on CombatBot, which supplies reset, handleRevive, actOnTarget and the mapId and
 * currentTarget fields that this class uses as its home map and zone.
 */
public final class TradeSession
extends CombatBot {
    /**
     * Spot recorded by reset; when runTick has nothing else to do, it walks the bot back here.
     */
    private int savedX;
    private int savedY;
    /**
     * Set up by cinitclone and nulled by clears; executeItemTrade compares it with
     * ChatUtils.currentTag to decide whether to put items into the trade.
     */
    public static String vthTag;
    public static String vthatTag;
    /**
     * Part of the gate in executeItemTrade: while false, no items are offered and the price stays
     * 0.
     */
    public static boolean tradeEnabled;
    /**
     * Set once a request or command is accepted; runTick clears it after the trade routine returns
     * or when the partner is not found, and reset clears it too.
     */
    private boolean pending;
    /**
     * Set only on the buy-mode path of requestTrade; it makes executeCoinTrade wait for a trade
     * window instead of walking over and inviting.
     */
    private boolean waitForPartner;
    /**
     * True routes the order to executeCoinTrade, where the bot pays xu for the partner's items;
     * false routes it to executeItemTrade, unless the partner is a supplier.
     */
    private boolean useSimpleMode;
    private String partnerName;
    /**
     * Parallel to offeredQuantities: entry i of each gives one ItemDef and its Integer count. Both
     * are null for orders that carry no item list.
     */
    private ObjectList offeredItems;
    private ObjectList offeredQuantities;
    /**
     * Reset to 0 so the first idle tick after reset can post an advertisement at once.
     */
    private long lastChatTime;
    /**
     * Cleared at the start of every trade routine and polled in their wait loops; while it is
     * true, the current trade is dropped at the next check.
     */
    public static boolean cancelRequested;
    private static Random random;

    static {
        Static.regClass(22);
        // Fills the static fields; clears undoes this.
        cinitclone();
    }

    /**
     * Handles an incoming trade request from the named player. In buy mode any request is accepted
     * and set up for executeCoinTrade with waitForPartner on, since the partner has already
     * started the trade. Otherwise only a non-empty supplier name is accepted, and runTick will
     * send it to executeCoinOnlyTrade. Any other request is declined.
     */
    public final void requestTrade(String text, int level) {
        if (ItemRegistry.isBuyMode()) {
            ActionSender.getInstance().acceptTrade(level);
            this.partnerName = text;
            this.useSimpleMode = true;
            this.waitForPartner = true;
            this.offeredItems = null;
            this.offeredQuantities = null;
            this.pending = true;
        } else {
            if (StringUtils.isSupplier(text) && !text.equals("")) {
                ActionSender.getInstance().acceptTrade(level);
                this.partnerName = text;
                this.useSimpleMode = false;
                this.offeredItems = null;
                this.offeredQuantities = null;
                this.pending = true;
            } else {
                // Neither buy mode nor a supplier, so the request is refused and no state changes.
                ActionSender.getInstance().declineTrade();
            }
        }
    }

    /**
     * Used by executeItemTrade when the inventory does not hold what the order needs. It
     * reconnects only if autoReconnect is on and a connection object exists; otherwise it returns
     * to the login screen.
     */
    private static void handleDisconnect() {
        System.out.println("Disconnected");
        ChatUtils.onDisconnect();
        if (Player.autoReconnect && ChatUtils.connection != null) {
            ClientLink.getInstance().reconnect();
        } else {
            MainScreen.backToLogin();
        }
    }

    /**
     * Parses a whispered command while no trade is pending. "m" builds a purchase order, "vth"
     * starts a trade with no item list, and anything else gets the help text. While a trade is
     * pending, the player is told the bot is busy if no trade window is open; if one is open,
     * nothing is sent.
     */
    public final void handleTradeCommand(String playerName, String rawMsg) {
        String[] tokens = ChatUtils.splitWords(rawMsg);
        if (!this.pending) {
            if (tokens[0].toLowerCase().equals("m")) {
                // Suppliers may not buy through "m", though "vth" from a supplier still sets
                // pending, and runTick then takes the coin-only path.
                if (StringUtils.isSupplier(playerName)) {
                    ChatUtils.whisper(playerName, "NV trong danh sách thêm đồ sao có thể mua đồ!");
                    return;
                }
                ObjectList itemsList = new ObjectList();
                ObjectList qtyList = new ObjectList();
                int cost = 0;
                int end = tokens.length - 1;
                // arguments come as pairs: quantity followed by item name
                for (int i = 1; i + 1 <= end; i += 2) {
                    String itemName = tokens[i + 1];
                    String qtyStr = tokens[i];
                    ItemDef itemDef;
                    // An unknown or unsellable name gets a whisper, and its pair is skipped.
                    if ((itemDef = ItemRegistry.findByName(itemName)) == null || !itemDef.canSell()) {
                        ChatUtils.whisper(playerName, "Mình không bán vật phẩm này ạ!!");
                    } else {
                        int quantity;
                        try {
                            quantity = Integer.parseInt(qtyStr);
                        } catch (NumberFormatException e) {
                            ChatUtils.whisper(playerName, "Số lượng lỗi!!");
                            continue;
                        }
                        if (quantity <= 0) {
                            ChatUtils.whisper(playerName, "Số lượng lỗi!!");
                            continue;
                        }
                        // An item is taken once an order: a second pair of it would be offered
                        // from the slots of the first.
                        if (itemsList.contains(itemDef)) {
                            ChatUtils.whisper(playerName, "Số lượng lỗi!!");
                            continue;
                        }
                        // Stock is checked against the whole requested count before any slots are
                        // reserved.
                        if (itemDef.getStock() < quantity) {
                            ChatUtils.whisper(playerName, "Số lượng Item này hiện không đủ đâu bạn!");
                        } else {
                            // a stackable item takes a single trade slot
                            int slotsNeeded = itemDef.template.stackable ? 1 : quantity;
                            // The order is capped at 12 trade slots in total. Example: 5 of a
                            // non-stackable item uses 5; then 8 more gives 13, so the loop stops
                            // and the order keeps only the first 5.
                            if (cost + slotsNeeded > 12) {
                                ChatUtils.whisper(playerName, "Item này chỉ được giao dịch tối đa 12v 1 lần!!");
                                break;
                            }
                            cost += slotsNeeded;
                            itemsList.addElement(itemDef);
                            // The count is boxed so it can sit in the ObjectList at the same index
                            // as its ItemDef.
                            qtyList.addElement(new Integer(quantity));
                        }
                    }
                }
                // If every pair was rejected, no trade is set up.
                if (itemsList.size() == 0) {
                    ChatUtils.whisper(playerName, "Không có giao dịch!");
                    return;
                }
                // The order is only stored here; runTick does the trade on a later tick.
                this.partnerName = playerName;
                this.useSimpleMode = false;
                this.offeredItems = itemsList;
                this.offeredQuantities = qtyList;
                this.pending = true;
                return;
            }
            // With offeredItems null, executeItemTrade places no items and the price stays 0.
            if (tokens[0].toLowerCase().equals("vth")) {
                this.partnerName = playerName;
                this.useSimpleMode = false;
                this.offeredItems = null;
                this.offeredQuantities = null;
                this.pending = true;
                return;
            }
            TradeMessages.sendHelp(playerName, true);
            return;
        }
        // A second player who writes while a trade is pending only gets the busy message.
        if (!GameState.tradeOpen) {
            ChatUtils.whisper(playerName, "Đang giao dịch!!");
            return;
        }
    }

    /**
     * Captures the home position that runTick keeps returning to. Call it after reaching the
     * wanted map, zone and spot, because whatever is current is recorded. It also drops any
     * pending trade and clears ItemRegistry.selectedIndex to -1.
     */
    public final void reset() {
        super.reset();
        // runTick compares these two fields with the current map and zone; on a mismatch it
        // travels back through actOnTarget.
        this.mapId = MapInfo.currentMap;
        this.currentTarget = MapInfo.currentZone;
        System.currentTimeMillis();
        this.savedX = Player.getSelf().x;
        this.savedY = Player.getSelf().y;
        this.lastChatTime = 0L;
        this.pending = false;
        ItemRegistry.selectedIndex = -1;
    }

    /**
     * Returns 0 to 98 inclusive from the shared Random. runTick puts one such number before and
     * one after each advertisement, for example "42 text 7". It needs cinitclone to have created
     * random.
     */
    private static int nextRandom(int limit) {
        return random.nextInt(99);
    }

    /**
     * Sells the stored order to the partner: it picks the matching inventory slots, prices them in
     * xu, invites the partner and offers the items for 0 xu. It then polls partnerTradeState, goes
     * through lock, check and confirm, and confirms only once the partner's xu covers the price.
     * Any failure cancels the trade and whispers the partner.
     */
    private void executeItemTrade(Player partner) {
        // Holds at most 12 entries; the 12-slot cap in handleTradeCommand counts slots the same
        // way (1 per stackable item, 1 per unit otherwise), so tradeIdx cannot run past it.
        InventorySlot[] traded = new InventorySlot[12];
        int tradeIdx = 0;
        int xuCost = 0;
        // If any part of this gate fails, traded stays empty and xuCost stays 0, so the partner's
        // lock is accepted with any xu amount.
        if (this.offeredItems != null && tradeEnabled && vthTag.equals(ChatUtils.currentTag)) {
            ThreadUtils.sleep(500L);
            for (int i = 0; i < this.offeredItems.size(); i++) {
                ItemDef itemDef = (ItemDef) this.offeredItems.elementAt(i);
                int quantity = ((Integer) this.offeredQuantities.elementAt(i)).intValue();
                if (itemDef.template.stackable) {
                    InventorySlot src;
                    // The order expects the stack to be there; if it is missing, the bot
                    // disconnects and drops the trade.
                    if ((src = Player.getSelf().findInventoryItem(itemDef.template.id)) == null) {
                        handleDisconnect();
                        return;
                    }
                    // Splits off a stack of exactly the ordered size, and waits for the server's
                    // answer so the inventory scan below sees the new stack.
                    ActionSender.getInstance().splitItem(src.index, quantity);
                    ChatUtils.waitForResponse();
                    // look for the stack that now holds exactly the requested quantity
                    Player myPlayer = Player.getSelf();
                    InventorySlot split = null;
                    for (int j = 0; j < myPlayer.inventory.length; j++) {
                        InventorySlot itemSlot = myPlayer.inventory[j];
                        if (itemSlot != null && itemSlot.template.id == itemDef.template.id && itemSlot.quantity == quantity) {
                            split = itemSlot;
                            break;
                        }
                    }
                    if (split == null) {
                        handleDisconnect();
                        return;
                    }
                    traded[tradeIdx++] = split;
                } else {
                    // For a non-stackable item, the order takes quantity separate slots, scanning
                    // forward through the inventory.
                    Player myPlayer = Player.getSelf();
                    int found = 0;
                    int srcIdx = 0;
                    nextUnit:
                    while (found < quantity) {
                        for (; srcIdx < myPlayer.inventory.length; srcIdx++) {
                            InventorySlot itemSlot = myPlayer.inventory[srcIdx];
                            if (itemSlot != null && itemSlot.template.id == itemDef.template.id) {
                                traded[tradeIdx++] = itemSlot;
                                // continue nextUnit skips the for loop's own increment, so this
                                // step is what moves the scan past the slot just taken; without
                                // it, the same slot would be added again.
                                srcIdx++;
                                found++;
                                continue nextUnit;
                            }
                        }
                        // The inventory ran out before quantity slots were found, so the bot
                        // disconnects and drops the trade.
                        handleDisconnect();
                        return;
                    }
                }
                // Price in xu: quantity × sellPrice × 1000 / sellUnit, multiplied before dividing.
                // Example: 3 × 5 × 1000 / 2 = 7500.
                xuCost += quantity * itemDef.sellPrice * 1000 / itemDef.sellUnit;
            }
            // A priced order never costs 0. Example: 1 × 1 × 1000 / 2000 rounds to 0, so it
            // becomes 1.
            if (xuCost == 0) {
                xuCost = 1;
            }
        }

        cancelRequested = false;
        Player.getSelf().moveTo(partner.x, partner.y);
        ActionSender.getInstance().inviteTrade(partner.id);

        // The partner never accepted the invite. A window that is open anyway is cancelled first,
        // then the partner is asked to accept.
        if (!ChatUtils.waitForTradeOpen()) {
            if (GameState.tradeOpen) {
                ActionSender.getInstance().cancelTrade();
                ThreadUtils.sleep(1000L);
            }
            ThreadUtils.sleep(500L);
            ChatUtils.whisper(this.partnerName, "Hãy đồng ý giao dịch");
            return;
        }

        // Records our side of the offer and removes each offered slot from the local inventory
        // view by its index, if that index is in range.
        GameState.getInstance().myXuOffer = 0;
        GameState.myOffer = new InventorySlot[12];
        for (int i = 0; i < 12; i++) {
            GameState.myOffer[i] = traded[i];
            if (traded[i] != null && traded[i].index >= 0
                    && traded[i].index < Player.getSelf().inventory.length) {
                Player.getSelf().inventory[traded[i].index] = null;
            }
        }
        ActionSender.getInstance().offerTrade(0, (InventorySlot[]) traded);
        GameState.getInstance().myTradeState = 1;

        // tradeStart drives the 20-second timeouts and restarts each time the partner locks.
        // phaseStart keeps the last moment the partner was seen at state 1, so the confirm branch
        // waits 1 s after that.
        long tradeStart = System.currentTimeMillis();
        long phaseStart = System.currentTimeMillis();
        while (true) {
            // State 0: the partner has not locked yet. The trade is dropped after 20 s or on
            // cancel.
            if (GameState.getInstance().partnerTradeState == 0) {
                if (cancelRequested || System.currentTimeMillis() - tradeStart >= 20000L) {
                    if (GameState.tradeOpen) {
                        ActionSender.getInstance().cancelTrade();
                        ThreadUtils.sleep(1000L);
                    }
                    ThreadUtils.sleep(500L);
                    ChatUtils.whisper(this.partnerName, "Hãy giao dịch lại");
                    return;
                }
            } else if (GameState.getInstance().partnerTradeState != 1) {
                // State 2 or higher is acted on only 1000 ms after phaseStart. Then the bot
                // confirms if the partner's xu covers xuCost; otherwise it cancels and quotes the
                // price.
                if (GameState.getInstance().partnerTradeState >= 2 && System.currentTimeMillis() - phaseStart >= 1000L) {
                    if (GameState.getInstance().partnerXu >= xuCost) {
                        ActionSender.getInstance().confirmTrade();
                        GameState.getInstance().myTradeState = 2;
                        return;
                    }
                    if (GameState.tradeOpen) {
                        ActionSender.getInstance().cancelTrade();
                        ThreadUtils.sleep(1000L);
                    }
                    ThreadUtils.sleep(500L);
                    // The price is quoted in thousands with integer division: xuCost 7500 is shown
                    // as 7k.
                    ChatUtils.whisper(this.partnerName, "Bạn cần giao dịch " + (xuCost / 1000) + "k xu nhé");
                    return;
                }
            } else {
                // State 1: the partner has locked. Its xu is checked, then its items, then the
                // code waits for the next state.
                tradeStart = System.currentTimeMillis();
                if (GameState.getInstance().partnerXu < xuCost) {
                    if (GameState.tradeOpen) {
                        ActionSender.getInstance().cancelTrade();
                        ThreadUtils.sleep(1000L);
                    }
                    ThreadUtils.sleep(500L);
                    ChatUtils.whisper(this.partnerName, "Không đủ xu. Bạn cần giao dịch " + (xuCost / 1000) + "k xu nhé");
                    return;
                }
                // Partner items are allowed only if the registry knows them; any other item
                // cancels the trade.
                for (int i = 0; i < GameState.partnerOffer.length; i++) {
                    if (GameState.partnerOffer[i] != null && ItemRegistry.findById(GameState.partnerOffer[i].template.id) == null) {
                        if (GameState.tradeOpen) {
                            ActionSender.getInstance().cancelTrade();
                            ThreadUtils.sleep(1000L);
                        }
                        ThreadUtils.sleep(500L);
                        ChatUtils.whisper(this.partnerName, "Chỉ GD xu");
                        return;
                    }
                }
                // Waits up to 6 s while the partner stays locked, and keeps phaseStart moving.
                while (System.currentTimeMillis() - tradeStart < 6000L && GameState.getInstance().partnerTradeState == 1) {
                    if (cancelRequested) {
                        ThreadUtils.sleep(500L);
                        ChatUtils.whisper(this.partnerName, "Hãy giao dịch lại");
                        return;
                    }
                    phaseStart = System.currentTimeMillis();
                    ThreadUtils.sleep(200L);
                }
                // Keeps waiting for state 2 or higher while there is no cancel, 20 s have not
                // passed and the partner's xu still covers the price; otherwise it cancels.
                while (GameState.getInstance().partnerTradeState < 2) {
                    if (!cancelRequested && System.currentTimeMillis() - tradeStart < 20000L
                            && GameState.getInstance().partnerXu >= xuCost) {
                        phaseStart = System.currentTimeMillis();
                        ThreadUtils.sleep(200L);
                        continue;
                    }
                    if (GameState.tradeOpen) {
                        ActionSender.getInstance().cancelTrade();
                        ThreadUtils.sleep(1000L);
                    }
                    ThreadUtils.sleep(500L);
                    ChatUtils.whisper(this.partnerName, "Hãy giao dịch lại");
                    return;
                }
            }
            // Polling interval for the outer state loop.
            ThreadUtils.sleep(200L);
        }
    }

    /**
     * Buys the partner's items with xu. It opens or waits for the trade, waits for the partner to
     * lock, totals the partner's items into per-item counts, and checks each against the registry
     * and buyLimit. It then offers the total price in xu with no items and confirms once the
     * partner reaches state 2.
     */
    private void executeCoinTrade(Player partner) {
        InventorySlot[] traded = new InventorySlot[12];
        cancelRequested = false;
        if (this.waitForPartner) {
            // the partner opens the trade; wait up to 10 seconds for the window
            long partnerChatStart = System.currentTimeMillis();
            // If no window opens within 10 s, the method does not return; the 20-second wait below
            // then limits it.
            while (!GameState.tradeOpen && System.currentTimeMillis() - partnerChatStart < 10000L) {
                ThreadUtils.sleep(1000L);
            }
        } else {
            Player.getSelf().moveTo(partner.x, partner.y);
            ActionSender.getInstance().inviteTrade(partner.id);
            if (!ChatUtils.waitForTradeOpen()) {
                if (GameState.tradeOpen) {
                    ActionSender.getInstance().cancelTrade();
                    ThreadUtils.sleep(1000L);
                }
                ChatUtils.whisper(this.partnerName, "Hãy đồng ý giao dịch");
                return;
            }
        }

        // Up to 20 s for the partner to lock its offer (state 1).
        long partnerJoinTime = System.currentTimeMillis();
        while (GameState.getInstance().partnerTradeState != 1) {
            if (!cancelRequested && System.currentTimeMillis() - partnerJoinTime < 20000L) {
                ThreadUtils.sleep(200L);
                continue;
            }
            if (GameState.tradeOpen) {
                ActionSender.getInstance().cancelTrade();
                ThreadUtils.sleep(1000L);
            }
            ChatUtils.whisper(this.partnerName, "Hãy giao dịch lại");
            return;
        }

        // Merges the partner's slots per item: a stack counts its quantity, any other item counts
        // 1. Example: stacks of 50 and 20 of one item give 70, and two single slots give 2.
        ObjectList wantedItems = new ObjectList();
        ObjectList wantedQuantities = new ObjectList();
        int i;
        for (i = 0; i < GameState.partnerOffer.length; i++) {
            if (GameState.partnerOffer[i] != null) {
                ItemDef itemDef = ItemRegistry.findById(GameState.partnerOffer[i].template.id);
                if (itemDef == null || !itemDef.canBuy()) {
                    if (GameState.tradeOpen) {
                        ActionSender.getInstance().cancelTrade();
                        ThreadUtils.sleep(1000L);
                    }
                    // The message names the slot index i where the unwanted item sits.
                    ChatUtils.whisper(this.partnerName, "Item " + i + ": bạn đã GD vp mk ko mua");
                    return;
                }
                int qty = GameState.partnerOffer[i].template.stackable ? GameState.partnerOffer[i].quantity : 1;
                if (wantedItems.contains(itemDef)) {
                    int idx = wantedItems.indexOf(itemDef);
                    int addQty = ((Integer) wantedQuantities.elementAt(idx)).intValue() + qty;
                    wantedQuantities.setElementAt(new Integer(addQty), idx);
                    continue;
                }
                wantedItems.addElement(itemDef);
                wantedQuantities.addElement(new Integer(qty));
            }
        }

        if (wantedItems.size() == 0) {
            if (GameState.tradeOpen) {
                ActionSender.getInstance().cancelTrade();
                ThreadUtils.sleep(1000L);
            }
            ChatUtils.whisper(this.partnerName, "Giao dịch trống");
            return;
        }

        int totalXu = 0;
        for (i = 0; i < wantedItems.size(); i++) {
            ItemDef itemDef = (ItemDef) wantedItems.elementAt(i);
            int qty = ((Integer) wantedQuantities.elementAt(i)).intValue();
            // Counts the copies already held: holding 80 with 30 offered and a buyLimit of 100
            // gives 110, so the trade is refused.
            if (Player.getSelf().countItem(itemDef.template.id) + qty > itemDef.buyLimit) {
                if (GameState.tradeOpen) {
                    ActionSender.getInstance().cancelTrade();
                    ThreadUtils.sleep(1000L);
                }
                ChatUtils.whisper(this.partnerName, "" + itemDef.template.name + " bạn đá bán quá số mk cần mua");
                return;
            }
            // Price: qty × buyPrice × 1000 / buyUnit. Example: 70 × 2 × 1000 / 10 = 14000.
            totalXu += qty * itemDef.buyPrice * 1000 / itemDef.buyUnit;
        }

        // The bot offers the total only if its own xu covers it; otherwise it cancels and asks the
        // partner to come back later.
        if (totalXu <= Player.getSelf().xu) {
            GameState.getInstance().myXuOffer = 0;
            GameState.myOffer = traded;
            ActionSender.getInstance().offerTrade(totalXu, (InventorySlot[]) traded);
            GameState.getInstance().myTradeState = 1;

            // Fixed 5-second hold before the bot reacts to the partner; only a cancel ends it
            // early.
            long s = System.currentTimeMillis();
            while (System.currentTimeMillis() - s < 5000L) {
                if (cancelRequested) {
                    ChatUtils.whisper(this.partnerName, "Hãy giao dịch lại");
                    return;
                }
                ThreadUtils.sleep(200L);
            }

            // Uses the same start time s, so the whole wait for the partner's state 2 ends 20 s
            // after the offer.
            while (GameState.getInstance().partnerTradeState < 2) {
                if (cancelRequested || System.currentTimeMillis() - s >= 20000L) {
                    if (GameState.tradeOpen) {
                        ActionSender.getInstance().cancelTrade();
                        ThreadUtils.sleep(1000L);
                    }
                    ThreadUtils.sleep(500L);
                    ChatUtils.whisper(this.partnerName, "Hãy giao dịch lại");
                    return;
                }
                ThreadUtils.sleep(200L);
            }

            // The bot confirms only at exactly state 2; a higher state returns without confirming.
            if (GameState.getInstance().partnerTradeState == 2) {
                ActionSender.getInstance().confirmTrade();
                GameState.getInstance().myTradeState = 2;
            }
            return;
        }

        if (GameState.tradeOpen) {
            ActionSender.getInstance().cancelTrade();
        }
        ChatUtils.whisper(this.partnerName, "Hiện mk ko đủ xu, xin bạn quay lại sau");
    }

    /**
     * Used for suppliers. The bot waits for an open trade window, puts all its xu into the offer
     * with no items, and waits for the supplier to lock. It rejects items the registry does not
     * know, holds 6 s, and then confirms before the supplier's final step, waiting up to 20 s for
     * it.
     */
    private void executeCoinOnlyTrade() {
        InventorySlot[] traded = new InventorySlot[12];
        cancelRequested = false;

        if (!ChatUtils.waitForTradeOpen()) {
            if (GameState.tradeOpen) {
                ActionSender.getInstance().cancelTrade();
                ThreadUtils.sleep(1000L);
            }
            ThreadUtils.sleep(500L);
            ChatUtils.whisper(this.partnerName, "Hãy đồng ý giao dịch");
            return;
        }

        // offer all of our xu
        GameState.getInstance().myXuOffer = Player.getSelf().xu;
        GameState.myOffer = new InventorySlot[12];
        ActionSender.getInstance().offerTrade(Player.getSelf().xu, (InventorySlot[]) traded);
        GameState.getInstance().myTradeState = 1;

        long tradeStart = System.currentTimeMillis();
        while (GameState.getInstance().partnerTradeState != 1) {
            if (!cancelRequested && System.currentTimeMillis() - tradeStart < 20000L) {
                ThreadUtils.sleep(200L);
                continue;
            }
            if (GameState.tradeOpen) {
                ActionSender.getInstance().cancelTrade();
                ThreadUtils.sleep(1000L);
            }
            ThreadUtils.sleep(500L);
            ChatUtils.whisper(this.partnerName, "Hãy giao dịch lại");
            return;
        }

        long s = System.currentTimeMillis();
        // Only a negative xu figure is refused, so any amount from 0 up passes this check.
        if (GameState.getInstance().partnerXu < 0) {
            if (GameState.tradeOpen) {
                ActionSender.getInstance().cancelTrade();
                ThreadUtils.sleep(1000L);
            }
            ThreadUtils.sleep(500L);
            ChatUtils.whisper(this.partnerName, "Cần giao dịch " + 0 + "k xu");
            return;
        }

        for (int i = 0; i < GameState.partnerOffer.length; i++) {
            if (GameState.partnerOffer[i] != null && ItemRegistry.findById(GameState.partnerOffer[i].template.id) == null) {
                if (GameState.tradeOpen) {
                    ActionSender.getInstance().cancelTrade();
                    ThreadUtils.sleep(1000L);
                }
                ThreadUtils.sleep(500L);
                ChatUtils.whisper(this.partnerName, "Chỉ giao dịch xu");
                return;
            }
        }

        // Six-second hold, measured from s, before confirming; a cancel during it returns without
        // cancelling the window.
        while (System.currentTimeMillis() - s < 6000L) {
            if (cancelRequested) {
                ThreadUtils.sleep(500L);
                ChatUtils.whisper(this.partnerName, "Hãy giao dịch lại");
                return;
            }
            ThreadUtils.sleep(200L);
        }

        // Unlike the other two routines, the bot confirms here before the partner reaches state 2;
        // the loop below only waits for it.
        ActionSender.getInstance().confirmTrade();
        GameState.getInstance().myTradeState = 2;

        while (GameState.getInstance().partnerTradeState < 2) {
            if (cancelRequested || System.currentTimeMillis() - s >= 20000L) {
                if (GameState.tradeOpen) {
                    ActionSender.getInstance().cancelTrade();
                    ThreadUtils.sleep(1000L);
                }
                ThreadUtils.sleep(500L);
                ChatUtils.whisper(this.partnerName, "Hãy giao dịch lại");
                return;
            }
            ThreadUtils.sleep(200L);
        }
    }

    /**
     * Does one step of the main loop. It loads the storage box in towns and revives if dead. At
     * the home map and zone, it restocks from the box, runs a pending trade, or walks back to the
     * saved spot and advertises. Anywhere else, it travels home.
     */
    public final void runTick() {
        if (Player.getSelf().box == null
                && (MapInfo.isVillage(MapInfo.currentMap) || MapInfo.isCity(MapInfo.currentMap))) {
            GameState.getInstance();
            // Box contents are not known yet in a village or city, so the same menu call is made
            // twice with pauses, and the tick ends.
            GameState.openMenu(5, 0, 0);
            ThreadUtils.sleep(1000L);
            GameState.getInstance();
            GameState.openMenu(5, 0, 0);
            ThreadUtils.sleep(2000L);
            return;
        }

        if (Player.getSelf().hp <= 0) {
            handleRevive();
            return;
        }

        if (this.mapId == MapInfo.currentMap && this.currentTarget == MapInfo.currentZone) {
            if (Player.getSelf().box != null
                    && (MapInfo.isVillage(MapInfo.currentMap) || MapInfo.isCity(MapInfo.currentMap))) {
                // stock of the first registered item found in the inventory
                int count = 0;
                for (int ci = 0; ci < ItemRegistry.items.size(); ci++) {
                    ItemDef itemDef = (ItemDef) ItemRegistry.items.elementAt(ci);
                    if (Player.getSelf().findInventoryItem(itemDef.template.id) != null) {
                        count = itemDef.getStock();
                        break;
                    }
                }

                // A restock is tried when the found stock is 12 or less, the size of one full
                // trade; if no registered item is in the inventory, count stays 0, so it is tried
                // too.
                if (count <= 12) {
                    boolean hasGem = false;
                    if (Player.getSelf().box != null) {
                        int ci = 0;
                        while (ci < ItemRegistry.items.size()) {
                            ItemDef itemDef = (ItemDef) ItemRegistry.items.elementAt(ci);
                            if (Player.getSelf().findBoxItem(itemDef.template.id) != null) {
                                hasGem = true;
                                break;
                            }
                            ci++;
                        }
                    }

                    // The restock runs only with no trade window open and some registered item in
                    // the box.
                    if (hasGem && !GameState.tradeOpen) {
                        GameState.getInstance();
                        GameState.openMenu(5, 0, 0);
                        int si = 0;
                        // refill the inventory from the box, limited by the free slots
                        for (int ci = 0; ci < ItemRegistry.items.size(); ci++) {
                            ItemDef itemDef = (ItemDef) ItemRegistry.items.elementAt(ci);
                            // Free slots are read again for each registered item and counted down
                            // per take request. Example: with 3 free slots and 5 matching box
                            // slots, 3 takes are sent.
                            int need = Player.getSelf().freeSlotCount();
                            for (si = 0; si < Player.getSelf().box.length; si++) {
                                InventorySlot src = Player.getSelf().box[si];
                                if (src == null || src.template.id != itemDef.template.id || need <= 0) {
                                    continue;
                                }
                                ActionSender.getInstance().takeFromBox(src.index);
                                need--;
                            }
                        }
                        // A restock uses up the tick; pending trades wait for the next one.
                        ThreadUtils.sleep(250L);
                        return;
                    }
                }
            }

            if (this.pending) {
                String pName = this.partnerName;
                Player partner = null;
                // The partner must appear in GameState.players under exactly the stored name.
                for (int i = 0; i < GameState.players.size(); i++) {
                    Player player = (Player) GameState.players.elementAt(i);
                    if (player.name.equals(pName)) {
                        partner = player;
                        break;
                    }
                }

                // The partner is not here, so the order is dropped and the partner is told which
                // map and zone to come to.
                if (partner == null) {
                    if (this.partnerName != null) {
                        ChatUtils.whisper(this.partnerName, "Đến " + MapInfo.mapNames[MapInfo.currentMap] + " khu " + MapInfo.currentZone + " để giao dịch nào bạn ơi!!");
                    }
                    this.pending = false;
                    return;
                }
                // A supplier always gets the coin-only trade, whatever mode its order was set up
                // with.
                if (StringUtils.isSupplier(this.partnerName) && !this.partnerName.equals("")) {
                    executeCoinOnlyTrade();
                    this.pending = false;
                    return;
                }
                if (this.useSimpleMode) {
                    executeCoinTrade(partner);
                } else {
                    executeItemTrade(partner);
                }

                ThreadUtils.sleep(500L);
                // The order is cleared whatever the trade's outcome, so each request is tried
                // once.
                this.pending = false;

                // Uses the first registered item as the sample: if it is stackable, the inventory
                // is refreshed and tidied after the trade.
                ItemDef item = (ItemDef) ItemRegistry.items.elementAt(0);
                if (item.template.stackable) {
                    ActionSender.getInstance().refreshInventory();
                    ChatUtils.waitForResponse();
                    ChatUtils.tidyInventory();
                    ThreadUtils.sleep(200L);
                }
                return;
            }

            // With nothing pending, the bot goes back to the spot recorded by reset.
            if (Player.getSelf().x != this.savedX || Player.getSelf().y != this.savedY) {
                Player.getSelf().moveTo(this.savedX, this.savedY);
                ThreadUtils.sleep(1000L);
            }

            // Posts one advertisement each chatInterval ms. An empty message leaves lastChatTime
            // unchanged, so the next tick tries again.
            if (System.currentTimeMillis() - this.lastChatTime >= TradeMessages.chatInterval) {
                String selectedMsg = TradeMessages.nextMessage();
                if (!selectedMsg.equals("")) {
                    ActionSender.getInstance().chat("" + nextRandom(99) + " " + selectedMsg + " " + nextRandom(99));
                    this.lastChatTime = System.currentTimeMillis();
                }
            }
            return;
        }

        // Off the home map or zone, the bot travels back to the map and zone recorded by reset.
        actOnTarget(this.mapId, this.currentTarget, -1, -1);
    }

    public final String toString() {
        return "Bán đồ";
    }

    /**
     * Sets the static defaults: both tags, trading on, and a new Random. nextRandom needs random
     * to be set.
     */
    public static void cinitclone() {
        vthTag = new String(new char[]{'v', 't', 'h'});
        vthatTag = new String(new char[]{'v', 't', 'h', 'a', 't'});
        tradeEnabled = true;
        random = new Random();
    }

    /**
     * Resets the statics. Because tradeEnabled becomes false, the gate in executeItemTrade stops
     * before it compares the now-null vthTag.
     */
    public static void clears() {
        vthTag = null;
        vthatTag = null;
        tradeEnabled = false;
        cancelRequested = false;
        random = null;
    }
}
