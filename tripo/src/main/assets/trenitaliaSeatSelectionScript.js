// Seat map of one wagon: a tap on a free seat (class "seat", data-seat "progressive-number",
// data-wagon) selects or deselects it, up to the body's data-max seats; every change reports the
// selected seats and their wagons, comma separated, to the app.
(function () {
    var max = parseInt(document.body.getAttribute('data-max') || '1', 10);
    function selected() { return Array.prototype.slice.call(document.querySelectorAll('.seat.selected')); }
    function report() {
        var seats = selected();
        TrenitaliaJavascriptReceiver.urbiCallback(
            seats.map(function (s) { return s.getAttribute('data-seat'); }).join(','),
            seats.map(function (s) { return s.getAttribute('data-wagon'); }).join(','));
    }
    Array.prototype.forEach.call(document.querySelectorAll('.seat'), function (seat) {
        seat.addEventListener('click', function () {
            if (seat.classList.contains('taken')) return;
            if (!seat.classList.contains('selected') && selected().length >= max) {
                TrenitaliaJavascriptReceiver.urbiShowMustDeselectDialog();
                return;
            }
            seat.classList.toggle('selected');
            report();
        });
    });
})();
