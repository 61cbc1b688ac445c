/*
 * Runs an automated shop session. Chat commands or startTrade queue one trade with a named
 * partner, and the periodic tick carries it out while the bot stays on the map, zone and spot
 * recorded by reset. A queued trade sets partnerName, pending, fixedPrice and an optional item
 * order. tick then finds the partner in TradeState.players and dispatches to runFreeTrade,
 * runBuyTrade or runSellTrade. Those methods poll TradeState fields (partnerStatus, partnerGold,
 * partnerOffers, tradeOpen) every 200 ms, and any of them may end by resetting the trade and
 * messaging the partner. When no trade is pending, tick walks back to the saved spot and posts
 * periodic chat messages.
 */
package app.autobot;

import java.util.Random;

public final class TradeSession extends AutoBot {
	/**
	 * Position recorded by reset; tick walks back here whenever no trade is pending.
	 */
	private int savedX;
	private int savedY;

	/**
	 * runSellTrade builds its item offer only when this equals ChatHelper.activeKeyword; it is set
	 * by initStatics and nulled by clearStatics.
	 */
	public static String keyword;
	public static String altKeyword;

	/**
	 * Second gate for building the sell offer in runSellTrade; initStatics sets it true.
	 */
	public static boolean tradeEnabled;

	/**
	 * Set when a trade is queued and cleared by reset, by tick once the trade finishes, or when
	 * the partner is not on the map; while it is set, handleTradeCommand accepts no new order.
	 */
	private boolean pending;
	/**
	 * Set only by startTrade's special-mode branch; it makes runBuyTrade wait for the trade window
	 * instead of walking over and sending its own request.
	 */
	private boolean waiting;
	/**
	 * tick uses this to pick between runBuyTrade when it is true and runSellTrade when it is
	 * false.
	 */
	private boolean fixedPrice;
	private String partnerName;

	/**
	 * Parallel lists: element i of offerCounts is the Integer quantity for item i of offerItems;
	 * null means the trade carries no item order.
	 */
	private ItemList offerItems;
	private ItemList offerCounts;

	/**
	 * Zero after reset, so the first idle tick may post a chat message at once.
	 */
	private long lastSpamTime;

	/**
	 * Every run* method clears this at its start, and each wait loop checks it; when it is seen
	 * true, the running exchange is reset and the partner is asked to trade again.
	 */
	public static boolean tradeBlocked;

	private static Random random;

	/**
	 * Queues a trade requested outside chat. requestTrade(mode) is sent first in both queuing
	 * branches. In the special mode any name is accepted and the trade is marked fixedPrice with
	 * waiting set, so it becomes a buy. Otherwise a name that fails NameCheck.isValid, or is
	 * empty, cancels instead. A passing name queues a trade with no item order, which tick then
	 * runs as runFreeTrade, since that partner name passes the same check.
	 */
	public final void startTrade(String name, int mode) {
		if (ItemRegistry.isSpecialMode()) {
			NetworkSender.instance().requestTrade(mode);
			this.partnerName = name;
			this.fixedPrice = true;
			this.waiting = true;
			this.offerItems = null;
			this.offerCounts = null;
			this.pending = true;
		} else if (!NameCheck.isValid(name) || name.equals("")) {
			NetworkSender.instance().cancelTrade();
		} else {
			NetworkSender.instance().requestTrade(mode);
			this.partnerName = name;
			this.fixedPrice = false;
			this.offerItems = null;
			this.offerCounts = null;
			this.pending = true;
		}
	}

	/**
	 * Reached when an offered item cannot be found in the inventory. It clears chat state, then
	 * reconnects if autoReconnect is on and a session exists, otherwise quits the application;
	 * callers return right after it.
	 */
	private static void nextZone() {
		System.out.println("Disconnected");
		ChatHelper.resetState();
		if (Player.autoReconnect && ChatHelper.session != null) {
			DisconnectHandler.instance().reconnect();
		} else {
			app.autobot.main.MainApp.quit();
		}
	}

	/**
	 * Parses one chat order while no trade is pending. "m" with count/name pairs builds a sell
	 * order, "vth" queues a trade without items, and any other first token goes to
	 * ChatSpamGuard.warn. Senders that pass NameCheck.isValid are refused for "m". While a trade
	 * is pending, the busy reply is sent only if the trade window is not yet open.
	 */
	public final void handleTradeCommand(String sender, String message) {
		String[] tokens = ChatHelper.split(message);
		if (!this.pending) {
			if (tokens[0].toLowerCase().equals("m")) {
				if (NameCheck.isValid(sender)) {
					ChatHelper.sendMessage(sender, "NV trong danh sách thêm đồ sao có thể mua đồ!");
					return;
				}

				ItemList items = new ItemList();
				ItemList counts = new ItemList();
				int totalSlots = 0;
				// With the loop bound below, a trailing count without a name is dropped: "m 2 a 3"
				// gives length 4 and count 3, so only (2, a) is read.
				int count = tokens.length - 1;

				// tokens after the command come in pairs: count, item name
				for (int i = 1; i < count; i += 2) {
					String itemName = tokens[i + 1];
					String countStr = tokens[i];
					TradeItem item = ItemRegistry.findByName(itemName);
					// Unknown or unsellable names get a refusal, and the loop moves on to the next
					// pair.
					if (item != null && item.canSell()) {
						boolean valid = true;
						int quantity = 1;
						try {
							// A count that does not parse, or is zero or negative, is reported and
							// its pair is skipped.
							quantity = Integer.parseInt(countStr);
						}
						catch (NumberFormatException e) {
							valid = false;
						}

						if (quantity <= 0) {
							valid = false;
						}

						if (!valid) {
							ChatHelper.sendMessage(sender, "Số lượng lỗi!!");
							continue;
						}

						// An item is taken once an order: a second pair of it would be offered
						// from the slots of the first.
						if (items.contains(item)) {
							ChatHelper.sendMessage(sender, "Số lượng lỗi!!");
							continue;
						}

						// Stock is checked against the requested quantity here, so runSellTrade
						// later expects to find enough matching slots.
						if (item.ownedCount() < quantity) {
							ChatHelper.sendMessage(sender, "Số lượng Item này hiện không đủ đâu bạn!");
							continue;
						}

						// A stackable item fills one trade slot whatever its quantity; others take
						// one slot each. The 12-slot cap matches runSellTrade's offer array. For
						// example, one stackable item plus 10 singles gives 11 slots, and a
						// further pair of 2 singles would make 13, so the loop stops and the
						// remaining pairs are ignored.
						int slotsNeeded = item.def.stackable ? 1 : quantity;
						if (totalSlots + slotsNeeded > 12) {
							ChatHelper.sendMessage(sender, "Item này chỉ được giao dịch tối đa 12v 1 lần!!");
							break;
						}

						totalSlots += slotsNeeded;
						items.addElement(item);
						counts.addElement(new Integer(quantity));
					} else {
						ChatHelper.sendMessage(sender, "Mình không bán vật phẩn này ạ!!");
					}
				}

				// An order where no pair was accepted leaves pending false, so nothing is queued.
				if (items.size() == 0) {
					ChatHelper.sendMessage(sender, "Không có giao dịch!");
					return;
				}

				this.partnerName = sender;
				this.fixedPrice = false;
				this.offerItems = items;
				this.offerCounts = counts;
				this.pending = true;
			} else if (tokens[0].toLowerCase().equals("vth")) {
				this.partnerName = sender;
				this.fixedPrice = false;
				this.offerItems = null;
				this.offerCounts = null;
				this.pending = true;
			} else {
				ChatSpamGuard.warn(sender, true);
			}
		} else if (!TradeState.tradeOpen) {
			ChatHelper.sendMessage(sender, "Đang giao dịch!!");
		}
	}

	/**
	 * Records the current map, zone and position as home. It also clears the queued trade and the
	 * chat timer and sets ItemRegistry.selectedIndex to -1; tick later compares against these
	 * saved values.
	 */
	public final void reset() {
		super.reset();
		this.mapIndex = MapState.currentMap;
		this.zoneIndex = MapState.currentZone;
		System.currentTimeMillis();
		this.savedX = Player.current().x;
		this.savedY = Player.current().y;
		this.lastSpamTime = 0;
		this.pending = false;
		ItemRegistry.selectedIndex = -1;
	}

	/**
	 * Returns a value from 0 to 98. random must have been created by initStatics before this is
	 * called.
	 */
	private static int randomNumber(int max) {
		return random.nextInt(99);
	}

	/**
	 * Sells the order held in offerItems. Matching inventory slots are collected and the price is
	 * summed only when an order exists, tradeEnabled holds and the keywords match; otherwise no
	 * items are offered and totalPrice stays 0, so any gold the partner sends passes. It then
	 * walks to the partner, requests the trade, places the items and polls until it confirms or
	 * gives up.
	 */
	private void runSellTrade(Player partner) {
		InventorySlot[] offerSlots = new InventorySlot[12];
		int slotCount = 0;
		int totalPrice = 0;
		int i;

		if (this.offerItems != null && tradeEnabled && TradeSession.keyword.equals(ChatHelper.activeKeyword)) {
			ThreadSleeper.sleep(500);

			for (i = 0; i < this.offerItems.size(); ++i) {
				TradeItem item = (TradeItem) this.offerItems.elementAt(i);
				int quantity = ((Integer) this.offerCounts.elementAt(i)).intValue();
				if (item.def.stackable) {
					// For stackable items, addOffer is followed by an inventory refresh, and the
					// scan below expects a slot of this item whose count is exactly the quantity;
					// if none turns up, the session goes to nextZone.
					InventorySlot invSlot = Player.current().findSlot(item.def.id);
					if (invSlot == null) {
						nextZone();
						return;
					}

					NetworkSender.instance().addOffer(invSlot.slot, quantity);
					ChatHelper.refreshInventory();

					// look for the slot that holds exactly the offered amount
					Player self = Player.current();
					invSlot = null;
					for (int j = 0; j < self.inventory.length; ++j) {
						InventorySlot slot = self.inventory[j];
						if (slot != null && slot.def.id == item.def.id && slot.count == quantity) {
							invSlot = slot;
							break;
						}
					}

					if (invSlot == null) {
						nextZone();
						return;
					}

					offerSlots[slotCount++] = invSlot;
				} else {
					int found = 0;

					// For other items, the first quantity slots with a matching id are taken;
					// running past the end of the inventory sends the session to nextZone.
					for (int j = 0; found < quantity; ++j) {
						if (j >= Player.current().inventory.length) {
							nextZone();
							return;
						}

						InventorySlot slot;
						if ((slot = Player.current().inventory[j]) != null && slot.def.id == item.def.id) {
							offerSlots[slotCount++] = slot;
							++found;
						}
					}
				}

				// Multiplying before dividing keeps fractional unit prices: 3 items at sellPrice 5
				// and sellUnit 1 cost 15000, and 1 item at sellPrice 1 and sellUnit 3 costs 1000/3
				// = 333.
				totalPrice += quantity * item.sellPrice * 1000 / item.sellUnit;
			}

			// Raised to 1 so that an order whose integer price rounds to zero still requires some
			// gold from the partner.
			if (totalPrice == 0) {
				totalPrice = 1;
			}
		}

		tradeBlocked = false;
		Player.current().moveTo(partner.x, partner.y);
		NetworkSender.instance().sendTradeTo(partner.id);
		if (!ChatHelper.canConfirm()) {
			if (TradeState.tradeOpen) {
				NetworkSender.instance().resetTrade();
				ThreadSleeper.sleep(1000);
			}

			ThreadSleeper.sleep(500);
			ChatHelper.sendMessage(this.partnerName, "Hãy đồng ý giao dịch");
		} else {
			// The offered slots are copied into TradeState.ownOffers and removed from the local
			// inventory copy before the offer is sent with 0 gold; stage 1 marks the offer as
			// placed.
			TradeState.instance().myGold = 0;
			TradeState.ownOffers = new InventorySlot[12];

			for (int k = 0; k < 12; ++k) {
				TradeState.ownOffers[k] = offerSlots[k];
				if (offerSlots[k] != null && offerSlots[k].slot >= 0 && offerSlots[k].slot < Player.current().inventory.length) {
					i = offerSlots[k].slot;
					Player.current().inventory[i] = null;
				}
			}

			NetworkSender.instance().sendOffer(0, offerSlots);
			TradeState.instance().tradeStage = 1;
			long lastActivity = System.currentTimeMillis();
			long lastCheck = System.currentTimeMillis();

			// Status 0 waits up to 20 s from the last activity. Status 1 checks the gold and
			// items, then waits while the partner stays at 1. Status 2 or more confirms only after
			// at least 1 s has passed since lastCheck, and only if partnerGold still covers
			// totalPrice.
			while (true) {
				if (TradeState.instance().partnerStatus == 0) {
					if (tradeBlocked || System.currentTimeMillis() - lastActivity >= 20000) {
						if (TradeState.tradeOpen) {
							NetworkSender.instance().resetTrade();
							ThreadSleeper.sleep(1000);
						}

						ThreadSleeper.sleep(500);
						ChatHelper.sendMessage(this.partnerName, "Hãy giao dịch lại");
						return;
					}
				} else if (TradeState.instance().partnerStatus != 1) {
					if (TradeState.instance().partnerStatus >= 2 && System.currentTimeMillis() - lastCheck >= 1000) {
						if (TradeState.instance().partnerGold >= totalPrice) {
							NetworkSender.instance().confirmTrade();
							TradeState.instance().tradeStage = 2;
							return;
						}

						if (TradeState.tradeOpen) {
							NetworkSender.instance().resetTrade();
							ThreadSleeper.sleep(1000);
						}

						ThreadSleeper.sleep(500);
						ChatHelper.sendMessage(this.partnerName, "Bạn cần giao dịch " + totalPrice / 1000 + "k xu nhé");
						return;
					}
				} else {
					lastActivity = System.currentTimeMillis();
					if (TradeState.instance().partnerGold < totalPrice) {
						if (TradeState.tradeOpen) {
							NetworkSender.instance().resetTrade();
							ThreadSleeper.sleep(1000);
						}

						ThreadSleeper.sleep(500);
						ChatHelper.sendMessage(this.partnerName, "Không đủ xu. Bạn cần giao dịch " + totalPrice / 1000 + "k xu nhé");
						return;
					}

					// Each partner slot must hold a registered item; anything else resets the
					// trade with the reply that only gold is traded.
					for (i = 0; i < TradeState.partnerOffers.length; ++i) {
						if (TradeState.partnerOffers[i] != null && ItemRegistry.findItem(TradeState.partnerOffers[i].def.id) == null) {
							if (TradeState.tradeOpen) {
								NetworkSender.instance().resetTrade();
								ThreadSleeper.sleep(1000);
							}

							ThreadSleeper.sleep(500);
							ChatHelper.sendMessage(this.partnerName, "Chỉ GD xu");
							return;
						}
					}

					// Holds for up to 6 s while the partner stays at status 1, giving the offer
					// time to settle before status 2 is accepted.
					while (System.currentTimeMillis() - lastActivity < 6000 && TradeState.instance().partnerStatus == 1) {
						if (tradeBlocked) {
							ThreadSleeper.sleep(500);
							ChatHelper.sendMessage(this.partnerName, "Hãy giao dịch lại");
							return;
						}

						lastCheck = System.currentTimeMillis();
						ThreadSleeper.sleep(200);
					}

					// Waits for status 2 or more while the gold still covers the price, aborting
					// on the block flag or 20 s after the last activity; the outer loop then makes
					// the final confirm.
					while (TradeState.instance().partnerStatus < 2) {
						if (!tradeBlocked && System.currentTimeMillis() - lastActivity < 20000 && TradeState.instance().partnerGold >= totalPrice) {
							lastCheck = System.currentTimeMillis();
							ThreadSleeper.sleep(200);
							continue;
						}

						if (TradeState.tradeOpen) {
							NetworkSender.instance().resetTrade();
							ThreadSleeper.sleep(1000);
						}

						ThreadSleeper.sleep(500);
						ChatHelper.sendMessage(this.partnerName, "Hãy giao dịch lại");
						return;
					}
				}

				ThreadSleeper.sleep(200);
			}
		}
	}

	/**
	 * Buys whatever the partner places and pays gold for it. If waiting is set, it waits up to 10
	 * s for the window to open and then carries on either way; otherwise it walks over and
	 * requests the trade itself. It then waits up to 20 s for partnerStatus 1 before reading the
	 * offer.
	 */
	private void runBuyTrade(Player partner) {
		InventorySlot[] offerSlots = new InventorySlot[12];
		tradeBlocked = false;
		if (this.waiting) {
			long waitForReady = System.currentTimeMillis();

			while (!TradeState.tradeOpen) {
				long now = System.currentTimeMillis();
				if (now - waitForReady >= 10000) {
					break;
				}

				ThreadSleeper.sleep(1000);
			}
		} else {
			Player.current().moveTo(partner.x, partner.y);
			NetworkSender.instance().sendTradeTo(partner.id);
			if (!ChatHelper.canConfirm()) {
				if (TradeState.tradeOpen) {
					NetworkSender.instance().resetTrade();
					ThreadSleeper.sleep(1000);
				}

				ChatHelper.sendMessage(this.partnerName, "Hãy đồng ý giao dịch");
				return;
			}
		}

		long requestAccept = System.currentTimeMillis();

		while (TradeState.instance().partnerStatus != 1) {
			if (tradeBlocked || System.currentTimeMillis() - requestAccept >= 20000) {
				if (TradeState.tradeOpen) {
					NetworkSender.instance().resetTrade();
					ThreadSleeper.sleep(1000);
				}

				ChatHelper.sendMessage(this.partnerName, "Hãy giao dịch lại");
				return;
			}

			ThreadSleeper.sleep(200);
		}

		ItemList partnerItems = new ItemList();
		ItemList partnerCounts = new ItemList();
		int count;

		// Partner slots are merged per item: a stack of 7 plus a stack of 3 counts 10, and two
		// slots of a non-stackable item count 2. Any unregistered or unbuyable item aborts the
		// trade, naming its slot index.
		for (count = 0; count < TradeState.partnerOffers.length; ++count) {
			if (TradeState.partnerOffers[count] != null) {
				TradeItem matched = ItemRegistry.findItem(TradeState.partnerOffers[count].def.id);
				if (matched == null || !matched.canBuy()) {
					if (TradeState.tradeOpen) {
						NetworkSender.instance().resetTrade();
						ThreadSleeper.sleep(1000);
					}

					ChatHelper.sendMessage(this.partnerName, "Item " + count + ": bạn đã GD vp mk ko mua");
					return;
				}

				int partnerQty = TradeState.partnerOffers[count].def.stackable ? TradeState.partnerOffers[count].count : 1;
				if (partnerItems.contains(matched)) {
					int idx = partnerItems.indexOf(matched);
					int newQty = ((Integer) partnerCounts.elementAt(idx)).intValue() + partnerQty;
					partnerCounts.setElementAt(new Integer(newQty), idx);
				} else {
					partnerItems.addElement(matched);
					partnerCounts.addElement(new Integer(partnerQty));
				}
			}
		}

		if (partnerItems.size() == 0) {
			if (TradeState.tradeOpen) {
				NetworkSender.instance().resetTrade();
				ThreadSleeper.sleep(1000);
			}

			ChatHelper.sendMessage(this.partnerName, "Giao dịch trống");
		} else {
			count = 0;

			for (int i = 0; i < partnerItems.size(); ++i) {
				TradeItem buyItem = (TradeItem) partnerItems.elementAt(i);
				int buyQty = ((Integer) partnerCounts.elementAt(i)).intValue();
				// The amount already owned plus the amount offered may not exceed maxBuy; for
				// example, owning 8 with maxBuy 10 allows at most 2 more.
				if (Player.current().countOf(buyItem.def.id) + buyQty > buyItem.maxBuy) {
					if (TradeState.tradeOpen) {
						NetworkSender.instance().resetTrade();
						ThreadSleeper.sleep(1000);
					}

					ChatHelper.sendMessage(this.partnerName, buyItem.def.name + " bạn đá bán quá số mk cần mua");
					return;
				}

				// count is reused here as the total gold to pay, computed per item as buyQty *
				// buyPrice * 1000 / buyUnit.
				count += buyQty * buyItem.buyPrice * 1000 / buyItem.buyUnit;
			}

			if (count <= Player.current().gold) {
				TradeState.instance().myGold = 0;
				TradeState.ownOffers = offerSlots;
				NetworkSender.instance().sendOffer(count, offerSlots);
				TradeState.instance().tradeStage = 1;
				long offerSent = System.currentTimeMillis();

				// A fixed 5 s pause after the offer; during it, only the block flag ends the trade
				// early.
				while (System.currentTimeMillis() - offerSent < 5000) {
					if (tradeBlocked) {
						ChatHelper.sendMessage(this.partnerName, "Hãy giao dịch lại");
						return;
					}

					ThreadSleeper.sleep(200);
				}

				while (TradeState.instance().partnerStatus < 2) {
					if (!tradeBlocked && System.currentTimeMillis() - offerSent < 20000) {
						ThreadSleeper.sleep(200);
						continue;
					}

					if (TradeState.tradeOpen) {
						NetworkSender.instance().resetTrade();
						ThreadSleeper.sleep(1000);
					}

					ThreadSleeper.sleep(500);
					ChatHelper.sendMessage(this.partnerName, "Hãy giao dịch lại");
					return;
				}

				// Confirms only when the status is exactly 2; a higher status ends the method
				// without confirming.
				if (TradeState.instance().partnerStatus == 2) {
					NetworkSender.instance().confirmTrade();
					TradeState.instance().tradeStage = 2;
				}
			} else {
				if (TradeState.tradeOpen) {
					NetworkSender.instance().resetTrade();
				}

				ChatHelper.sendMessage(this.partnerName, "Hiện mk ko đủ xu, xin bạn quay lại sau");
			}

		}
	}

	/**
	 * Offers all of the bot's gold and no items. After partnerStatus 1 is seen, it checks that
	 * every partner item is registered. It confirms 6 s after that moment and then waits until 20
	 * s after it for status 2 or more. If status 1 is not reached within 20 s of the offer, the
	 * trade is reset.
	 */
	private void runFreeTrade() {
		InventorySlot[] emptyOffers;
		emptyOffers = new InventorySlot[12];
		tradeBlocked = false;
		if (!ChatHelper.canConfirm()) {
			if (TradeState.tradeOpen) {
				NetworkSender.instance().resetTrade();
				ThreadSleeper.sleep(1000);
			}

			ThreadSleeper.sleep(500);
			ChatHelper.sendMessage(this.partnerName, "Hãy đồng ý giao dịch");
		} else {
			TradeState.instance().myGold = Player.current().gold;
			TradeState.ownOffers = new InventorySlot[12];
			NetworkSender.instance().sendOffer(Player.current().gold, emptyOffers);
			TradeState.instance().tradeStage = 1;
			long requestSent = System.currentTimeMillis();

			do {
				if (TradeState.instance().partnerStatus == 1) {
					long now = System.currentTimeMillis();
					if (TradeState.instance().partnerGold < 0) {
						if (TradeState.tradeOpen) {
							NetworkSender.instance().resetTrade();
							ThreadSleeper.sleep(1000);
						}

						ThreadSleeper.sleep(500);
						ChatHelper.sendMessage(this.partnerName, "Cần giao dịch " + 0 + "k xu");
						return;
					}

					for (int i = 0; i < TradeState.partnerOffers.length; ++i) {
						if (TradeState.partnerOffers[i] != null && ItemRegistry.findItem(TradeState.partnerOffers[i].def.id) == null) {
							if (TradeState.tradeOpen) {
								NetworkSender.instance().resetTrade();
								ThreadSleeper.sleep(1000);
							}

							ThreadSleeper.sleep(500);
							ChatHelper.sendMessage(this.partnerName, "Chỉ giao dịch xu");
							return;
						}
					}

					do {
						if (System.currentTimeMillis() - now >= 6000) {
							NetworkSender.instance().confirmTrade();
							TradeState.instance().tradeStage = 2;

							do {
								if (TradeState.instance().partnerStatus < 2) {
									long confirmNow = System.currentTimeMillis();
									if (!tradeBlocked && confirmNow - now < 20000) {
										ThreadSleeper.sleep(200);
										continue;
									}
								} else {
									return;
								}

								if (TradeState.tradeOpen) {
									NetworkSender.instance().resetTrade();
									ThreadSleeper.sleep(1000);
								}

								ThreadSleeper.sleep(500);
								ChatHelper.sendMessage(this.partnerName, "Hãy giao dịch lại");
								return;
							} while (true);
						}

						if (tradeBlocked) {
							ThreadSleeper.sleep(500);
							ChatHelper.sendMessage(this.partnerName, "Hãy giao dịch lại");
							return;
						}

						ThreadSleeper.sleep(200);
					} while (true);
				}

				if (tradeBlocked || System.currentTimeMillis() - requestSent >= 20000) {
					if (TradeState.tradeOpen) {
						NetworkSender.instance().resetTrade();
						ThreadSleeper.sleep(1000);
					}

					ThreadSleeper.sleep(500);
					ChatHelper.sendMessage(this.partnerName, "Hãy giao dịch lại");
					return;
				}

				ThreadSleeper.sleep(200);
			} while (true);
		}

	}

	public final void tick() {
		// Without tradeSlots on a safe or city map, the tick only sends TradeState action 5 twice,
		// 1 s and then 2 s apart.
		if (Player.current().tradeSlots == null && (MapState.isSafeMap(MapState.currentMap) || MapState.isCityMap(MapState.currentMap))) {
			TradeState.instance();
			TradeState.sendAction(5, 0, 0);
			ThreadSleeper.sleep(1000);
			TradeState.instance();
			TradeState.sendAction(5, 0, 0);
			ThreadSleeper.sleep(2000);
		} else if (Player.current().health <= 0) {
			this.runCycle();
		} else if (this.mapIndex == MapState.currentMap && this.zoneIndex == MapState.currentZone) {
			// Before serving trades, registered items found in tradeSlots are moved out while the
			// trade window is closed. For each item, the number of moves is capped by the free
			// inventory slots: with 3 free slots and 5 matching entries, addItem is sent 3 times.
			// The tick returns after this.
			if (Player.current().tradeSlots != null && (MapState.isSafeMap(MapState.currentMap) || MapState.isCityMap(MapState.currentMap))) {
				// owned amount of the first listed item found in the inventory
				int total = 0;
				TradeItem item;

				for (int i = 0; i < ItemRegistry.items.size(); ++i) {
					item = (TradeItem) ItemRegistry.items.elementAt(i);
					if (Player.current().findSlot(item.def.id) != null) {
						total = item.ownedCount();
						break;
					}
				}

				if (total <= 12) {
					boolean hasOffer = false;

					if (Player.current().tradeSlots != null) {
						for (int i = 0; i < ItemRegistry.items.size(); ++i) {
							item = (TradeItem) ItemRegistry.items.elementAt(i);
							if (Player.current().findOffer(item.def.id) != null) {
								hasOffer = true;
								break;
							}
						}
					}

					if (hasOffer && !TradeState.tradeOpen) {
						TradeState.instance();
						TradeState.sendAction(5, 0, 0);
						int slotIndex = 0;

						for (int i = 0; i < ItemRegistry.items.size(); ++i) {
							item = (TradeItem) ItemRegistry.items.elementAt(i);
							int freeCount = Player.current().freeSlots();

							for (slotIndex = 0; slotIndex < Player.current().tradeSlots.length; ++slotIndex) {
								InventorySlot invSlot;
								if ((invSlot = Player.current().tradeSlots[slotIndex]) != null && invSlot.def.id == item.def.id && freeCount > 0) {
									NetworkSender.instance().addItem(invSlot.slot);
									--freeCount;
								}
							}
						}

						ThreadSleeper.sleep(250);
						return;
					}
				}
			}

			if (this.pending) {
				String partnerName = this.partnerName;
				Player partner = null;

				// The partner must be on the current map with exactly the queued name; otherwise
				// they are told the map and zone, and the queued trade is dropped.
				for (int i = 0; i < TradeState.players.size(); ++i) {
					Player p = (Player) TradeState.players.elementAt(i);
					if (p.name.equals(partnerName)) {
						partner = p;
						break;
					}
				}

				if (partner == null) {
					if (this.partnerName != null) {
						ChatHelper.sendMessage(this.partnerName, "Đến " + MapState.mapNames[MapState.currentMap] + " khu " + MapState.currentZone + " để giao dịch nào bạn ơi!!");
					}

					this.pending = false;
				} else {
					// A partner name that passes NameCheck.isValid always gets runFreeTrade,
					// whatever fixedPrice says.
					if (NameCheck.isValid(this.partnerName) && !this.partnerName.equals("")) {
						this.runFreeTrade();
						this.pending = false;
						return;
					}

					if (this.fixedPrice) {
						this.runBuyTrade(partner);
					} else {
						this.runSellTrade(partner);
					}

					ThreadSleeper.sleep(500);
					this.pending = false;
					TradeItem first = (TradeItem) ItemRegistry.items.elementAt(0);
					// When the first registered item is stackable, each trade ends with
					// finishTrade, an inventory refresh and closing the window.
					if (first.def.stackable) {
						NetworkSender.instance().finishTrade();
						ChatHelper.refreshInventory();
						ChatHelper.closeWindow();
						ThreadSleeper.sleep(200);
					}

				}
			} else {
				if (Player.current().x != this.savedX || Player.current().y != this.savedY) {
					Player.current().moveTo(this.savedX, this.savedY);
					ThreadSleeper.sleep(1000);
				}

				long now = System.currentTimeMillis();
				// An idle chat message goes out at most once per ChatSpamGuard.minInterval and
				// only if nextMessage is non-empty; it is sent between two values from
				// randomNumber.
				if (now - this.lastSpamTime >= ChatSpamGuard.minInterval) {
					String msg = ChatSpamGuard.nextMessage();
					if (!msg.equals("")) {
						NetworkSender.instance().sendChat(randomNumber(99) + " " + msg + " " + randomNumber(99));
						this.lastSpamTime = System.currentTimeMillis();
					}
				}

			}
		} else {
			// Away from the home map or zone, each tick moves back toward it, and nothing else
			// runs.
			this.doMove(this.mapIndex, this.zoneIndex, -1, -1);
		}
	}

	public final String toString() {
		return "Bán đồ"; 
	}

	/**
	 * Run from the static block when the class loads. After clearStatics it must run again before
	 * randomNumber or runSellTrade is used, since both read fields that clearStatics nulls.
	 */
	public static void initStatics() {
		keyword = new String(new char[] { 'v', 't', 'h'});
		altKeyword = new String(new char[] { 'v', 't', 'h', 'a', 't'});
		tradeEnabled = true;
		random = new Random();
	}

	public static void clearStatics() {
		keyword = null;
		altKeyword = null;
		tradeEnabled = false;
		tradeBlocked = false;
		random = null;
	}

	static {
		Static.regClass(22);
		initStatics();
	}
}
