/*
 * Sells items from SaleList to nearby players, and buys their items for coins while SaleList
 * reports buying. requestTrade and handleTradeMessage only record a pending order: the partner's
 * name, two mode flags and, for chat orders, the chosen entries with their quantities. On a later
 * tick, update finds that partner among GameState.players and runs one of three trade routines.
 * Each routine drives the trade through ActionSender and polls the shared GameState fields
 * partnerState, partnerCoins and partnerItems, plus the static cancelled flag. Between trades,
 * update keeps the bot at its saved map, zone and position, takes sale items out of the box and
 * posts chat adverts.
 */
package bot2;

import java.util.Random;

public final class TradeHandler extends BotTask {
  /**
   * runTradeWithItems fills its item offer only while this equals BotSettings.currentServer.
   */
  public static String serverTag;
  public static String altTag;
  /**
   * Each trade routine sets this to false before it starts, and its waiting loops give up once it
   * becomes true; nothing in this class sets it to true.
   */
  public static boolean cancelled;
  /**
   * Together with serverTag, this gates item preparation in runTradeWithItems; cinitclone sets it
   * to true and clears sets it to false.
   */
  public static boolean tradeEnabled;
  /**
   * Used only by randomSuffix; clears nulls it, so adverts need cinitclone to have run.
   */
  private static Random random;
  /**
   * The position captured by resetState, which update walks back to whenever the bot has moved.
   */
  private int savedX;
  private int savedY;
  /**
   * Parallel lists: the Entry at an index is sold in the Integer quantity at the same index. A
   * null list means no items will be offered.
   */
  private ObjectList offerItems;
  private ObjectList offerQuantities;
  /**
   * Set to 0 by resetState, so the first idle tick after a reset posts an advert right away.
   */
  private long lastChatTime;
  private String partnerName;
  /**
   * True from the moment an order is recorded until update has tried the trade or failed to find
   * the partner; while it is set, handleTradeMessage ignores new orders.
   */
  private boolean hasPending;
  /**
   * Set only on the buying path, where the partner's own request has already been accepted;
   * runTradeAfterWait then waits for the window instead of inviting.
   */
  private boolean waitMode;
  /**
   * When true, update runs runTradeAfterWait (the bot pays coins for the partner's items); when
   * false, it runs runTradeAfterWait's counterpart runTradeWithItems (the bot sells).
   */
  private boolean payByCoin;

  /**
   * While buying, any requester is accepted and queued for runTradeAfterWait in wait mode.
   * Otherwise only non-empty names in SupplierList are accepted, and update later routes them to
   * runCoinOnlyTrade. Everyone else is declined.
   */
  public final void requestTrade(String name, int mode) {
    if (SaleList.isBuying()) {
      ActionSender.getInstance().acceptTrade(mode);
      this.partnerName = name;
      this.payByCoin = true;
      this.waitMode = true;
      this.offerItems = null;
      this.offerQuantities = null;
      this.hasPending = true;
      return;
    }
    if (!SupplierList.contains(name) || name.equals("")) {
      ActionSender.getInstance().declineTrade();
      return;
    }
    ActionSender.getInstance().acceptTrade(mode);
    this.partnerName = name;
    this.payByCoin = false;
    this.offerItems = null;
    this.offerQuantities = null;
    this.hasPending = true;
  }

  /**
   * Runs when an item to be offered can't be found in the inventory, and handles it like a lost
   * connection: it resets the connection, then relogs when autoReconnect is on and an account is
   * set, or else restarts the app.
   */
  private static void nextSlot() {
    System.out.println("Disconnected");
    BotSettings.resetConnection();
    if (!Player.autoReconnect || BotSettings.account == null) {
      bot2.main.App.restart();
      return;
    }
    LoginManager.getInstance().relogin();
  }

  /**
   * Parses a private message into an order. "m" followed by quantity/name pairs builds an item
   * order, "vth" queues a trade with no items, and any other command gets an automatic ChatAds
   * reply.
   */
  public final void handleTradeMessage(String sender, String message) {
    String[] tokens = BotSettings.split(message);
    // While an order is pending, every message is ignored; the sender gets a fixed reply only if
    // no trade window is open yet.
    if (this.hasPending) {
      if (!GameState.tradeOpen) {
        BotSettings.sendMessage(sender, "\u0110ang giao d\u1ecbch!!");
        return;
      }
      return;
    }
    if (!tokens[0].toLowerCase().equals("m")) {
      if (tokens[0].toLowerCase().equals("vth")) {
        // offerItems stays null here, so runTradeWithItems will offer no items and ask for no
        // coins.
        this.partnerName = sender;
        this.payByCoin = false;
        this.offerItems = null;
        this.offerQuantities = null;
        this.hasPending = true;
        return;
      }
      ChatAds.reply(sender, true);
      return;
    }
    // Suppliers may not place buy orders.
    if (SupplierList.contains(sender)) {
      BotSettings.sendMessage(sender, "NV trong danh s\u00e1ch th\u00eam \u0111\u1ed3 sao c\u00f3 th\u1ec3 mua \u0111\u1ed3!");
      return;
    }
    ObjectList items = new ObjectList();
    ObjectList quantities = new ObjectList();
    int total = 0;
    int i = 1;
    // after the command the tokens come in pairs: quantity, item name
    while (i + 1 <= tokens.length - 1) {
      // The name is looked up before the quantity is parsed, so an unknown item is reported even
      // when its quantity is also invalid.
      Entry entry = SaleList.findByName(tokens[i + 1]);
      if (entry == null || !entry.canSell()) {
        BotSettings.sendMessage(sender, "M\u00ecnh kh\u00f4ng b\u00e1n v\u1eadt ph\u1ea9n n\u00e0y \u1ea1!!");
        i += 2;
        continue;
      }
      int quantity;
      try {
        quantity = Integer.parseInt(tokens[i]);
      } catch (NumberFormatException ex) {
        BotSettings.sendMessage(sender, "S\u1ed1 l\u01b0\u1ee3ng l\u1ed7i!!");
        i += 2;
        continue;
      }
      if (quantity <= 0) {
        BotSettings.sendMessage(sender, "S\u1ed1 l\u01b0\u1ee3ng l\u1ed7i!!");
        i += 2;
        continue;
      }
      // An item is taken once an order: a second pair of it would be offered from the slots of
      // the first.
      if (items.contains(entry)) {
        BotSettings.sendMessage(sender, "S\u1ed1 l\u01b0\u1ee3ng l\u1ed7i!!");
        i += 2;
        continue;
      }
      if (entry.getStock() < quantity) {
        BotSettings.sendMessage(sender, "S\u1ed1 l\u01b0\u1ee3ng Item n\u00e0y hi\u1ec7n kh\u00f4ng \u0111\u1ee7 \u0111\u00e2u b\u1ea1n!");
        i += 2;
        continue;
      }
      // A stackable entry takes one trade slot whatever its quantity, while a non-stackable one
      // takes a slot per unit. For example, 5 non-stackables plus a stack of 50 cost 6 of the 12
      // slots.
      int cost = entry.item.stackable ? 1 : quantity;
      if (total + cost > 12) {
        BotSettings.sendMessage(sender, "Item n\u00e0y ch\u1ec9 \u0111\u01b0\u1ee3c giao d\u1ecbch t\u1ed1i \u0111a 12v 1 l\u1ea7n!!");
        // It breaks rather than skips: pairs already accepted are kept, and all later pairs are
        // dropped.
        break;
      }
      total += cost;
      items.addElement(entry);
      quantities.addElement(new Integer(quantity));
      i += 2;
    }
    // The order is discarded when every pair was rejected.
    if (items.size() == 0) {
      BotSettings.sendMessage(sender, "Kh\u00f4ng c\u00f3 giao d\u1ecbch!");
      return;
    }
    this.partnerName = sender;
    this.payByCoin = false;
    this.offerItems = items;
    this.offerQuantities = quantities;
    this.hasPending = true;
  }

  /**
   * Anchors the task to the current map, zone and position, which update returns to, and clears
   * any pending order.
   */
  public final void resetState() {
    super.resetState();
    this.mapId = Navigator.currentMap;
    super.targetIndex = Navigator.currentZone;
    System.currentTimeMillis();
    this.savedX = Player.current().x;
    this.savedY = Player.current().y;
    this.lastChatTime = 0L;
    this.hasPending = false;
    SaleList.cursor = -1;
  }

  /**
   * Returns a number from 0 to 98 that pads chat adverts; random must have been set by cinitclone.
   */
  private static int randomSuffix(int bound) {
    return random.nextInt(99);
  }

  /**
   * Sells the recorded order. It first picks inventory slots and sums the price, then invites the
   * partner and offers those slots for 0 coins. It then polls partnerState, checking the partner's
   * coins and items before confirming.
   */
  private void runTradeWithItems(Player partner) {
    int count = 0;
    int moneyNeeded = 0;
    Slot[] offerSlots = new Slot[12];
    // If the gate fails or there is no order, offerSlots stays empty and moneyNeeded stays 0.
    if (this.offerItems != null && tradeEnabled && serverTag.equals(BotSettings.currentServer)) {
      Delay.sleep(500L);
      for (int idx = 0; idx < this.offerItems.size(); idx++) {
        Entry entry = (Entry) this.offerItems.elementAt(idx);
        int amount = ((Integer) this.offerQuantities.elementAt(idx)).intValue();
        if (entry.item.stackable) {
          Slot slot = Player.current().findInInventory(entry.item.id);
          if (slot == null) {
            nextSlot();
            return;
          }
          // Splits the stack and waits for the server, so that a slot holding exactly the ordered
          // amount exists before the scan below.
          ActionSender.getInstance().splitItem(slot.index, amount);
          BotSettings.waitForResponse();
          Slot found = null;
          for (int i = 0; i < Player.current().inventory.length; i++) {
            Slot slot2 = Player.current().inventory[i];
            if (slot2 != null && slot2.item.id == entry.item.id && slot2.quantity == amount) {
              found = slot2;
              break;
            }
          }
          if (found == null) {
            nextSlot();
            return;
          }
          offerSlots[count++] = found;
        } else {
          int sent = 0;
          // Takes the first `amount` matching slots; finding too few is handled like a failure to
          // find a stackable.
          for (int i = 0; i < Player.current().inventory.length && sent < amount; i++) {
            Slot slot2 = Player.current().inventory[i];
            if (slot2 != null && slot2.item.id == entry.item.id) {
              offerSlots[count++] = slot2;
              sent++;
            }
          }
          if (sent < amount) {
            nextSlot();
            return;
          }
        }
        // Multiplication comes before the integer division. For example, amount 3, sellPrice 5 and
        // sellUnit 2 give 3*5*1000/2 = 7500 coins, which the messages show as 7k.
        moneyNeeded += amount * entry.sellPrice * 1000 / entry.sellUnit;
      }
      // Makes an item sale whose price rounds down to 0 still require at least 1 coin.
      if (moneyNeeded == 0) {
        moneyNeeded = 1;
      }
    }
    cancelled = false;
    Player.current().moveTo(partner.x, partner.y);
    ActionSender.getInstance().inviteTrade(partner.id);
    if (!BotSettings.waitTradeAccepted()) {
      if (GameState.tradeOpen) {
        ActionSender.getInstance().cancelTrade();
        Delay.sleep(1000L);
      }
      Delay.sleep(500L);
      BotSettings.sendMessage(this.partnerName, "H\u00e3y \u0111\u1ed3ng \u00fd giao d\u1ecbch");
      return;
    }
    GameState.getInstance().myCoins = 0;
    // The offered slots are mirrored into GameState.myItems and removed from the local inventory
    // so they are not picked again; an index outside the inventory is only mirrored.
    GameState.myItems = new Slot[12];
    for (int i = 0; i < 12; i++) {
      GameState.myItems[i] = offerSlots[i];
      if (offerSlots[i] != null && offerSlots[i].index >= 0 && offerSlots[i].index < Player.current().inventory.length) {
        Player.current().inventory[offerSlots[i].index] = null;
      }
    }
    ActionSender.getInstance().offerTrade(0, offerSlots);
    GameState.getInstance().myState = 1;
    long waitStart = System.currentTimeMillis();
    long lastCheckTime = System.currentTimeMillis();
    // While partnerState is 0, this waits up to 20 s from the invite. Once it is 1, the timer
    // restarts, coins and items are checked, a 6 s hold follows, and then it waits for state 2 or
    // higher until 20 s have passed.
    while (true) {
      if (GameState.getInstance().partnerState == 0) {
        if (cancelled || System.currentTimeMillis() - waitStart >= 20000L) {
          break;
        }
      } else {
        if (GameState.getInstance().partnerState == 1) {
          waitStart = System.currentTimeMillis();
          if (GameState.getInstance().partnerCoins < moneyNeeded) {
            if (GameState.tradeOpen) {
              ActionSender.getInstance().cancelTrade();
              Delay.sleep(1000L);
            }
            Delay.sleep(500L);
            BotSettings.sendMessage(this.partnerName, new StringBuffer().append("Kh\u00f4ng \u0111\u1ee7 xu. B\u1ea1n c\u1ea7n giao d\u1ecbch ").append(moneyNeeded / 1000).append("k xu nh\u00e9").toString());
            return;
          }
          // Every item the partner put in must be a SaleList entry; anything else cancels the
          // trade.
          for (int j = 0; j < GameState.partnerItems.length; j++) {
            if (GameState.partnerItems[j] != null && SaleList.findById(GameState.partnerItems[j].item.id) == null) {
              if (GameState.tradeOpen) {
                ActionSender.getInstance().cancelTrade();
                Delay.sleep(1000L);
              }
              Delay.sleep(500L);
              BotSettings.sendMessage(this.partnerName, "Ch\u1ec9 GD xu");
              return;
            }
          }
          while (System.currentTimeMillis() - waitStart < 6000L && GameState.getInstance().partnerState == 1) {
            if (cancelled) {
              Delay.sleep(500L);
              BotSettings.sendMessage(this.partnerName, "H\u00e3y giao d\u1ecbch l\u1ea1i");
              return;
            }
            lastCheckTime = System.currentTimeMillis();
            Delay.sleep(200L);
          }
          while (GameState.getInstance().partnerState < 2) {
            if (cancelled || System.currentTimeMillis() - waitStart >= 20000L || GameState.getInstance().partnerCoins < moneyNeeded) {
              if (GameState.tradeOpen) {
                ActionSender.getInstance().cancelTrade();
                Delay.sleep(1000L);
              }
              Delay.sleep(500L);
              BotSettings.sendMessage(this.partnerName, "H\u00e3y giao d\u1ecbch l\u1ea1i");
              return;
            }
            lastCheckTime = System.currentTimeMillis();
            Delay.sleep(200L);
          }
        } else if (GameState.getInstance().partnerState >= 2 && System.currentTimeMillis() - lastCheckTime >= 1000L) {
          if (GameState.getInstance().partnerCoins < moneyNeeded) {
            if (GameState.tradeOpen) {
              ActionSender.getInstance().cancelTrade();
              Delay.sleep(1000L);
            }
            Delay.sleep(500L);
            BotSettings.sendMessage(this.partnerName, new StringBuffer().append("B\u1ea1n c\u1ea7n giao d\u1ecbch ").append(moneyNeeded / 1000).append("k xu nh\u00e9").toString());
            return;
          }
          ActionSender.getInstance().confirmTrade();
          GameState.getInstance().myState = 2;
          return;
        }
      }
      Delay.sleep(200L);
    }
    // Reached only through the break above, that is, after cancellation or 20 s with the partner
    // still at state 0.
    if (GameState.tradeOpen) {
      ActionSender.getInstance().cancelTrade();
      Delay.sleep(1000L);
    }
    Delay.sleep(500L);
    BotSettings.sendMessage(this.partnerName, "H\u00e3y giao d\u1ecbch l\u1ea1i");
  }

  /**
   * Buys the partner's items for coins. In wait mode it polls each second, for up to 10 s, until
   * the window opens; otherwise it walks over and invites. It then waits up to 20 s for
   * partnerState 1 before pricing what the partner offered.
   */
  private void runTradeAfterWait(Player partner) {
    Slot[] noItems = new Slot[12];
    cancelled = false;
    if (this.waitMode) {
      long waitStart = System.currentTimeMillis();
      while (!GameState.tradeOpen && System.currentTimeMillis() - waitStart < 10000L) {
        Delay.sleep(1000L);
      }
    } else {
      Player.current().moveTo(partner.x, partner.y);
      ActionSender.getInstance().inviteTrade(partner.id);
      if (!BotSettings.waitTradeAccepted()) {
        if (GameState.tradeOpen) {
          ActionSender.getInstance().cancelTrade();
          Delay.sleep(1000L);
        }
        BotSettings.sendMessage(this.partnerName, "H\u00e3y \u0111\u1ed3ng \u00fd giao d\u1ecbch");
        return;
      }
    }
    long startTime = System.currentTimeMillis();
    while (GameState.getInstance().partnerState != 1) {
      if (cancelled || System.currentTimeMillis() - startTime >= 20000L) {
        if (GameState.tradeOpen) {
          ActionSender.getInstance().cancelTrade();
          Delay.sleep(1000L);
        }
        BotSettings.sendMessage(this.partnerName, "H\u00e3y giao d\u1ecbch l\u1ea1i");
        return;
      }
      Delay.sleep(200L);
    }
    ObjectList items = new ObjectList();
    ObjectList quantities = new ObjectList();
    // Totals each entry across slots: a stackable slot adds its quantity and a non-stackable slot
    // adds 1. For example, stacks of 30 and 20 of one entry give 50.
    for (int i = 0; i < GameState.partnerItems.length; i++) {
      if (GameState.partnerItems[i] == null) continue;
      Entry entry = SaleList.findById(GameState.partnerItems[i].item.id);
      // A single slot that isn't buyable cancels the whole trade, and the message names that
      // slot's index.
      if (entry == null || !entry.canBuy()) {
        if (GameState.tradeOpen) {
          ActionSender.getInstance().cancelTrade();
          Delay.sleep(1000L);
        }
        BotSettings.sendMessage(this.partnerName, new StringBuffer().append("Item ").append(i).append(": b\u1ea1n \u0111\u00e3 GD vp mk ko mua").toString());
        return;
      }
      int amount = GameState.partnerItems[i].item.stackable ? GameState.partnerItems[i].quantity : 1;
      if (items.contains(entry)) {
        int existing = items.indexOf(entry);
        int sum = ((Integer) quantities.elementAt(existing)).intValue() + amount;
        quantities.setElementAt(new Integer(sum), existing);
        continue;
      }
      items.addElement(entry);
      quantities.addElement(new Integer(amount));
    }
    if (items.size() == 0) {
      if (GameState.tradeOpen) {
        ActionSender.getInstance().cancelTrade();
        Delay.sleep(1000L);
      }
      BotSettings.sendMessage(this.partnerName, "Giao d\u1ecbch tr\u1ed1ng");
      return;
    }
    int totalCoins = 0;
    for (int i = 0; i < items.size(); i++) {
      Entry entry = (Entry) items.elementAt(i);
      int amount = ((Integer) quantities.elementAt(i)).intValue();
      // Caps the bot's holdings after the trade. For example, holding 40 with buyLimit 50 and 15
      // offered gives 55 > 50, so the trade is cancelled.
      if (Player.current().countItem(entry.item.id) + amount > entry.buyLimit) {
        if (GameState.tradeOpen) {
          ActionSender.getInstance().cancelTrade();
          Delay.sleep(1000L);
        }
        BotSettings.sendMessage(this.partnerName, new StringBuffer().append(entry.item.name).append(" b\u1ea1n \u0111\u00e1 b\u00e1n qu\u00e1 s\u1ed1 mk c\u1ea7n mua").toString());
        return;
      }
      totalCoins += amount * entry.buyPrice * 1000 / entry.buyUnit;
    }
    // Offers the computed coins and no items only if the bot currently has that many.
    if (totalCoins <= Player.current().coins) {
      GameState.getInstance().myCoins = 0;
      GameState.myItems = noItems;
      ActionSender.getInstance().offerTrade(totalCoins, noItems);
      GameState.getInstance().myState = 1;
      long waitStart = System.currentTimeMillis();
      // Holds for 5 s; cancellation here only sends a message and does not cancel the trade.
      while (System.currentTimeMillis() - waitStart < 5000L) {
        if (cancelled) {
          BotSettings.sendMessage(this.partnerName, "H\u00e3y giao d\u1ecbch l\u1ea1i");
          return;
        }
        Delay.sleep(200L);
      }
      // The 20 s limit counts from the start of the 5 s hold.
      while (GameState.getInstance().partnerState < 2) {
        if (cancelled || System.currentTimeMillis() - waitStart >= 20000L) {
          if (GameState.tradeOpen) {
            ActionSender.getInstance().cancelTrade();
            Delay.sleep(1000L);
          }
          Delay.sleep(500L);
          BotSettings.sendMessage(this.partnerName, "H\u00e3y giao d\u1ecbch l\u1ea1i");
          return;
        }
        Delay.sleep(200L);
      }
      // Confirms only when partnerState is exactly 2; a higher state returns without confirming.
      if (GameState.getInstance().partnerState == 2) {
        ActionSender.getInstance().confirmTrade();
        GameState.getInstance().myState = 2;
        return;
      }
      return;
    }
    if (GameState.tradeOpen) {
      ActionSender.getInstance().cancelTrade();
    }
    BotSettings.sendMessage(this.partnerName, "Hi\u1ec7n mk ko \u0111\u1ee7 xu, xin b\u1ea1n quay l\u1ea1i sau");
  }

  /**
   * Trades with a supplier whose request was accepted earlier, so it neither moves nor invites. It
   * offers all of the bot's coins and no items, then requires the partner's items to be SaleList
   * entries.
   */
  private void runCoinOnlyTrade() {
    Slot[] noItems = new Slot[12];
    cancelled = false;
    if (!BotSettings.waitTradeAccepted()) {
      if (GameState.tradeOpen) {
        ActionSender.getInstance().cancelTrade();
        Delay.sleep(1000L);
      }
      Delay.sleep(500L);
      BotSettings.sendMessage(this.partnerName, "H\u00e3y \u0111\u1ed3ng \u00fd giao d\u1ecbch");
      return;
    }
    GameState.getInstance().myCoins = Player.current().coins;
    GameState.myItems = new Slot[12];
    ActionSender.getInstance().offerTrade(Player.current().coins, noItems);
    GameState.getInstance().myState = 1;
    long startTime = System.currentTimeMillis();
    while (GameState.getInstance().partnerState != 1) {
      if (cancelled || System.currentTimeMillis() - startTime >= 20000L) {
        if (GameState.tradeOpen) {
          ActionSender.getInstance().cancelTrade();
          Delay.sleep(1000L);
        }
        Delay.sleep(500L);
        BotSettings.sendMessage(this.partnerName, "H\u00e3y giao d\u1ecbch l\u1ea1i");
        return;
      }
      Delay.sleep(200L);
    }
    long lastCheckTime = System.currentTimeMillis();
    if (GameState.getInstance().partnerCoins < 0) {
      if (GameState.tradeOpen) {
        ActionSender.getInstance().cancelTrade();
        Delay.sleep(1000L);
      }
      Delay.sleep(500L);
      BotSettings.sendMessage(this.partnerName, new StringBuffer().append("C\u1ea7n giao d\u1ecbch ").append(0).append("k xu").toString());
      return;
    }
    for (int i = 0; i < GameState.partnerItems.length; i++) {
      if (GameState.partnerItems[i] != null && SaleList.findById(GameState.partnerItems[i].item.id) == null) {
        if (GameState.tradeOpen) {
          ActionSender.getInstance().cancelTrade();
          Delay.sleep(1000L);
        }
        Delay.sleep(500L);
        BotSettings.sendMessage(this.partnerName, "Ch\u1ec9 giao d\u1ecbch xu");
        return;
      }
    }
    // Holds 6 s after the partner reaches state 1, then confirms before the partner reaches state
    // 2, unlike the other two routines.
    while (System.currentTimeMillis() - lastCheckTime < 6000L) {
      if (cancelled) {
        Delay.sleep(500L);
        BotSettings.sendMessage(this.partnerName, "H\u00e3y giao d\u1ecbch l\u1ea1i");
        return;
      }
      Delay.sleep(200L);
    }
    ActionSender.getInstance().confirmTrade();
    GameState.getInstance().myState = 2;
    // Waits for the partner to reach state 2 or higher, up to 20 s after state 1 was seen.
    while (GameState.getInstance().partnerState < 2) {
      if (cancelled || System.currentTimeMillis() - lastCheckTime >= 20000L) {
        if (GameState.tradeOpen) {
          ActionSender.getInstance().cancelTrade();
          Delay.sleep(1000L);
        }
        Delay.sleep(500L);
        BotSettings.sendMessage(this.partnerName, "H\u00e3y giao d\u1ecbch l\u1ea1i");
        return;
      }
      Delay.sleep(200L);
    }
  }

  /**
   * One tick of the task. Each step that acts returns, in this order: loading the box, reviving,
   * returning to the map and zone, restocking, running a pending trade, repositioning and
   * advertising.
   */
  public final void update() {
    // In a town or village, until Player.current().box is set, each tick calls openPanel(5, 0, 0)
    // twice and does nothing else.
    if (Player.current().box == null && (Navigator.isTown(Navigator.currentMap) || Navigator.isVillage(Navigator.currentMap))) {
      GameState.getInstance();
      GameState.openPanel(5, 0, 0);
      Delay.sleep(1000L);
      GameState.getInstance();
      GameState.openPanel(5, 0, 0);
      Delay.sleep(2000L);
      return;
    }
    if (Player.current().hp <= 0) {
      checkRevive();
      return;
    }
    // The bot goes back to the map and zone saved by resetState before doing anything else.
    if (this.mapId != Navigator.currentMap || super.targetIndex != Navigator.currentZone) {
      walkAndAttack(this.mapId, super.targetIndex, -1, -1);
      return;
    }
    if (Player.current().box != null && (Navigator.isTown(Navigator.currentMap) || Navigator.isVillage(Navigator.currentMap))) {
      boolean needsCleanup = false;
      // stock of the first sale entry that is still in the inventory
      int stock = 0;
      for (int i = 0; i < SaleList.entries.size(); i++) {
        Entry entry = (Entry) SaleList.entries.elementAt(i);
        if (Player.current().findInInventory(entry.item.id) != null) {
          stock = entry.getStock();
          break;
        }
      }
      // Restocks when that stock is at most 12, the same cap as one order; when no sale item is in
      // the inventory, the stock stays 0 and the restock runs.
      if (stock <= 12) {
        if (Player.current().box != null) {
          for (int i = 0; i < SaleList.entries.size(); i++) {
            Entry entry = (Entry) SaleList.entries.elementAt(i);
            if (Player.current().findInBox(entry.item.id) != null) {
              needsCleanup = true;
              break;
            }
          }
        }
        // The restock is skipped while a trade window is open.
        if (needsCleanup && !GameState.tradeOpen) {
          GameState.getInstance();
          GameState.openPanel(5, 0, 0);
          // take sale items out of the box, as many as there are free slots
          int slotPos = 0;
          for (int i = 0; i < SaleList.entries.size(); i++) {
            Entry entry = (Entry) SaleList.entries.elementAt(i);
            // Free slots are counted again for each entry, and each matching box slot is taken
            // while that count lasts.
            int remaining = Player.current().freeSlots();
            for (slotPos = 0; slotPos < Player.current().box.length; slotPos++) {
              Slot slot = Player.current().box[slotPos];
              if (slot != null && slot.item.id == entry.item.id && remaining > 0) {
                ActionSender.getInstance().takeFromBox(slot.index);
                remaining--;
              }
            }
          }
          // Returns so that a pending trade waits for the next tick.
          Delay.sleep(250L);
          return;
        }
      }
    }
    if (this.hasPending) {
      String name = this.partnerName;
      Player partner = null;
      // The partner is matched by exact name among the players currently listed.
      for (int j = 0; j < GameState.players.size(); j++) {
        Player candidate = (Player) GameState.players.elementAt(j);
        if (!candidate.name.equals(name)) continue;
        partner = candidate;
        break;
      }
      // If the partner isn't nearby, they are told the map and zone and the order is dropped, so
      // they must order again.
      if (partner == null) {
        if (this.partnerName != null) {
          BotSettings.sendMessage(this.partnerName, new StringBuffer().append("\u0110\u1ebfn ").append(Navigator.mapNames[Navigator.currentMap]).append(" khu ").append(Navigator.currentZone).append(" \u0111\u1ec3 giao d\u1ecbch n\u00e0o b\u1ea1n \u01a1i!!").toString());
        }
        this.hasPending = false;
        return;
      }
      // Suppliers always get the coin-only routine, whichever path queued them.
      if (SupplierList.contains(this.partnerName) && !this.partnerName.equals("")) {
        runCoinOnlyTrade();
        this.hasPending = false;
        return;
      }
      if (this.payByCoin) {
        runTradeAfterWait(partner);
      } else {
        runTradeWithItems(partner);
      }
      Delay.sleep(500L);
      // The order is cleared whatever the outcome of the routine.
      this.hasPending = false;
      // SaleList.entries must not be empty. When the first entry is stackable, the inventory is
      // reloaded from the server after each trade.
      Entry first = (Entry) SaleList.entries.elementAt(0);
      if (first.item.stackable) {
        ActionSender.getInstance().requestInventory();
        BotSettings.waitForResponse();
        BotSettings.updateInventory();
        Delay.sleep(200L);
      }
      return;
    }
    if (Player.current().x != this.savedX || Player.current().y != this.savedY) {
      Player.current().moveTo(this.savedX, this.savedY);
      Delay.sleep(1000L);
    }
    // An empty advert leaves lastChatTime unchanged, so the next tick tries again.
    if (System.currentTimeMillis() - this.lastChatTime >= ChatAds.interval) {
      String msg = ChatAds.nextMessage();
      if (!msg.equals("")) {
        // The message is wrapped in random numbers on both sides.
        ActionSender.getInstance().sendChat(new StringBuffer().append(randomSuffix(99)).append(" ").append(msg).append(" ").append(randomSuffix(99)).toString());
        this.lastChatTime = System.currentTimeMillis();
      }
    }
  }

  public final String toString() {
    return "B\u00e1n \u0111\u1ed3";
  }

  /**
   * Sets the static state; it runs from the static initializer, and clears undoes it.
   */
  public static void cinitclone() {
    serverTag = new String(new char[]{118, 116, 104});  // "vth"
    altTag = new String(new char[]{118, 116, 104, 97, 116});  // "vthat"
    tradeEnabled = true;
    random = new Random();
  }

  /**
   * Resets the static state; afterwards tradeEnabled is false, so no item offers are prepared
   * until cinitclone runs again.
   */
  public static void clears() {
    serverTag = null;
    altTag = null;
    tradeEnabled = false;
    cancelled = false;
    random = null;
  }

  static {
    // Registers the class with Static before cinitclone sets the fields.
    Static.regClass(22);
    cinitclone();
  }
}
