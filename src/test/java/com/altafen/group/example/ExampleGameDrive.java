package com.altafen.group.example;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example game's start: runs it under Robolectric against the backend stand-in and touches the
 * screens a player would, printing what the game's listeners receive.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameDrive {

    @Test
    public void drive() throws Exception {
        GameHarness harness = new GameHarness();
        ExampleGame game = harness.launch(true);
        assertTrue(game.events.toString(), game.saw("init onSuccess"));
    }
}
