/*
 * Connects the quartet client code to NeoForge. init fills the Env function hooks with
 * Minecraft-backed lambdas, registers the key mapping and two above-all HUD layers on the mod bus,
 * and adds tick, interaction and tooltip listeners on the game bus. Each end of client tick runs
 * QuartetClient, then WsSetup, then AutoTest, in that order. Attack and use clicks go to WsSetup
 * first and only then to the quartet cast.
 */
package dev.sq.quartet.neoforge;

import dev.sq.quartet.Env;
import dev.sq.quartet.client.AutoTest;
import dev.sq.quartet.client.QuadHud;
import dev.sq.quartet.client.QuadState;
import dev.sq.quartet.client.QuartetClient;
import dev.sq.quartet.client.QuartetTooltip;
import dev.sq.quartet.client.WsSetup;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client-only wiring for NeoForge. {@link #init} is reached only when
 * {@code FMLEnvironment.dist == CLIENT}, so dedicated servers never load these handlers.
 */
public final class QuartetClientNeo {

    private QuartetClientNeo() {}

    /**
     * The hook lambdas call Minecraft.getInstance() each time they run rather than capturing it at
     * init.
     */
    static void init(IEventBus modBus) {
        Env.toServer = payload -> PacketDistributor.sendToServer(payload);
        Env.messages = (player, message, overlay) ->
                player.displayClientMessage(message, overlay);

        Env.hideGui = () -> Minecraft.getInstance().options.hideGui;
        Env.setHideGui = hide -> Minecraft.getInstance().options.hideGui = hide;
        Env.screenOpen = () -> Minecraft.getInstance().screen != null;
        Env.closeSocialScreen = () -> {
            Minecraft mc = Minecraft.getInstance();
            // Matches by class-name substring, so any open screen whose class name contains
            // SocialInteractions is closed, and every other screen is left alone.
            if (mc.screen != null
                    && mc.screen.getClass().getName().contains("SocialInteractions")) {
                mc.setScreen(null);
            }
        };
        Env.openSetup = () -> WsSetup.open(false);
        // Reads the WsSetup.open field on each call, unlike openSetup above, which calls
        // WsSetup.open(false).
        Env.setupActive = () -> WsSetup.open;

        modBus.addListener(QuartetClientNeo::registerKeys);
        modBus.addListener(QuartetClientNeo::registerHud);

        NeoForge.EVENT_BUS.addListener(QuartetClientNeo::onClientTick);
        NeoForge.EVENT_BUS.addListener(QuartetClientNeo::onInteraction);
        NeoForge.EVENT_BUS.addListener(QuartetClientNeo::onTooltip);
    }

    private static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(QuartetClient.KEY_QUARTET);
    }

    private static void registerHud(RegisterGuiLayersEvent event) {
        // Both layers draw above all others; the setup layer turns the delta tracker into a float
        // partial tick before calling WsSetup.render.
        event.registerAboveAll(QuadHud.ID, QuadHud::render);
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath("star_quartet", "setup"),
                (g, dt) -> WsSetup.render(g, dt.getGameTimeDeltaPartialTick(true)));
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        // Order matters only as far as these three share state: QuartetClient updates first each
        // tick, so WsSetup and AutoTest see its results from the same tick.
        QuartetClient.onEndTick(Minecraft.getInstance());
        WsSetup.tick(Minecraft.getInstance());
        AutoTest.tick(Minecraft.getInstance());
    }

    /**
     * Route attack/use clicks to the setup first, then to the quartet cast while it
     * waits for input. A taken click cancels the vanilla action; use still swings the hand.
     */
    private static void onInteraction(
            InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft mc = Minecraft.getInstance();
        // Requiring both the attack flag and the exact attack binding limits this to vanilla
        // attack clicks; click(0) is the attack and click(1) the use, and true means the setup
        // took the click.
        if (event.isAttack() && event.getKeyMapping() == mc.options.keyAttack
                && WsSetup.click(0)) {
            event.setCanceled(true);
            return;
        }
        if (event.isUseItem() && event.getKeyMapping() == mc.options.keyUse
                && WsSetup.click(1)) {
            event.setCanceled(true);
            // The use action is cancelled, but the hand still swings so the click shows visible
            // feedback.
            event.setSwingHand(true);
            return;
        }
        // The cast takes clicks only while a quad is active, not yet fired, at exit stage 0 and
        // with a player present; in every other case the click passes through to vanilla.
        if (!QuadState.active || QuadState.fired
                || QuadState.exitStage != 0 || mc.player == null) {
            return;
        }
        if (event.isAttack() && event.getKeyMapping() == mc.options.keyAttack) {
            event.setCanceled(true);
            QuartetClient.onAttack();
        } else if (event.isUseItem() && event.getKeyMapping() == mc.options.keyUse) {
            event.setCanceled(true);
            event.setSwingHand(true);
            QuartetClient.onUse();
        }
    }

    private static void onTooltip(ItemTooltipEvent event) {
        // Adds the quartet's tooltip lines to the event's list, which NeoForge then shows for the
        // hovered stack.
        QuartetTooltip.append(event.getItemStack(), event.getToolTip());
    }
}
